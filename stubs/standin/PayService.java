/*
 * Part of the stand-in for the game's servers (see GameServer): the routes of this service.
 */
package standin;

public class PayService {
    public static void Register() {
    }
}
