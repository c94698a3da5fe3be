/*
 * Holds a single shared channel identifier constant.
 */
package com.garreren.gsdk.core;

public class PlatformConsts {
	// 阿里TV渠道的GSDK_ChannelID
	public static final String CHANNEL_ID_STR_ALITV = "alitv";
}
