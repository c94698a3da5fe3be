/*
 * Receives the outcome of a major-version upgrade check.
 */
package com.garreren.gsdk.core.mainUpgrade;

public interface IMainUpgradeHandler {
    public void Callback(MainUpgradeResultInfo upgradeInfo);
}
