/*
 * Part of the stand-in for the game's servers (see GameServer): the account service
 * (api.gamesvc.example/account/) that AccountManager and WXLoginManager share. Accounts
 * (logintype 1) and ID cards (by logintype and uid) live in memory. Every request carries
 * logintype, its values, time and token = MD5(logintype + the values in order + time); a wrong
 * token answers -100. Register and restore check the SMS stand-in's last code for the phone.
 * Answers are {"status": code[, "data": ...]}.
 */
package standin;

import cn.smssdk.SMSSDK;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.time.format.ResolverStyle;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class AccountService {
    private static final String HOST = "api.gamesvc.example";
    private static final String MOBILE = "^1[3-9]\\d{9}$";
    private static final String PASSWORD = "^\\S{6,20}$";

    private static class Account {
        long Uid;
        String Password;
    }

    private static final Map<String, Account> accounts = new HashMap<String, Account>();
    /** "logintype:uid" -> ID card number, and back. */
    private static final Map<String, String> cards = new HashMap<String, String>();
    private static final Map<String, String> cardHolders = new HashMap<String, String>();
    private static long nextUid = 100001;

    public static void Register() {
        GameServer.Register(HOST, "/account/login", r -> Answer(r, AccountService::Login, "username", "password"));
        GameServer.Register(HOST, "/account/regist", r -> Answer(r, AccountService::Regist, "username", "password", "verifycode"));
        GameServer.Register(HOST, "/account/changepass", r -> Answer(r, AccountService::ChangePass, "username", "password", "newpassword"));
        GameServer.Register(HOST, "/account/restorepass", r -> Answer(r, AccountService::RestorePass, "username", "newpassword", "verifycode"));
        GameServer.Register(HOST, "/account/checkidcardbychannel", r -> Answer(r, AccountService::CheckIDCard, "uid"));
        GameServer.Register(HOST, "/account/setidcard", r -> Answer(r, AccountService::SetIDCard, "uid", "idcard"));
    }

    private static synchronized Object Answer(GameServer.Request r, GameServer.Route route, String... signed) throws Exception {
        StringBuilder src = new StringBuilder(String.valueOf(r.Param("logintype")));
        for (String name : signed) {
            src.append(r.Param(name));
        }
        if (!Md5(src.append(r.Param("time")).toString()).equals(r.Param("token"))) {
            return Status(-100);
        }
        return route.Handle(r);
    }

    private static Object Login(GameServer.Request r) throws Exception {
        Account account = accounts.get(r.Param("username"));
        if (account == null) {
            return Status(-4);
        }
        if (!account.Password.equals(r.Param("password"))) {
            return Status(-5);
        }
        return LoggedIn(account);
    }

    private static Object Regist(GameServer.Request r) throws Exception {
        String username = r.Param("username");
        if (!username.matches(MOBILE)) {
            return Status(-1);
        }
        if (!r.Param("password").matches(PASSWORD)) {
            return Status(-2);
        }
        if (accounts.containsKey(username)) {
            return Status(-5);
        }
        if (!r.Param("verifycode").equals(SMSSDK.GetLastCode(username))) {
            return Status(-4);
        }
        Account account = new Account();
        account.Uid = nextUid++;
        account.Password = r.Param("password");
        accounts.put(username, account);
        return LoggedIn(account);
    }

    private static Object ChangePass(GameServer.Request r) throws Exception {
        if (!r.Param("username").matches(MOBILE)) {
            return Status(-1);
        }
        if (!r.Param("password").matches(PASSWORD)) {
            return Status(-2);
        }
        if (!r.Param("newpassword").matches(PASSWORD)) {
            return Status(-3);
        }
        Account account = accounts.get(r.Param("username"));
        if (account == null) {
            return Status(-4);
        }
        if (!account.Password.equals(r.Param("password"))) {
            return Status(-5);
        }
        account.Password = r.Param("newpassword");
        return Status(1);
    }

    private static Object RestorePass(GameServer.Request r) throws Exception {
        String username = r.Param("username");
        if (!username.matches(MOBILE)) {
            return Status(-1);
        }
        if (!r.Param("newpassword").matches(PASSWORD)) {
            return Status(-3);
        }
        Account account = accounts.get(username);
        if (account == null) {
            return Status(-5);
        }
        if (!r.Param("verifycode").equals(SMSSDK.GetLastCode(username))) {
            return Status(-4);
        }
        account.Password = r.Param("newpassword");
        return Status(1);
    }

    private static Object CheckIDCard(GameServer.Request r) throws Exception {
        String card = cards.get(r.Param("logintype") + ":" + r.Param("uid"));
        if (card == null) {
            return Status(-200);
        }
        return Status(2).put("data", Age(card));
    }

    /** -50 not a valid number, -10 held by another account, 0 under 18, 2 set (data: the age). */
    private static Object SetIDCard(GameServer.Request r) throws Exception {
        String holder = r.Param("logintype") + ":" + r.Param("uid");
        String card = r.Param("idcard").toUpperCase();
        int age = Age(card);
        if (age < 0) {
            return Status(-50);
        }
        if (cardHolders.containsKey(card) && !cardHolders.get(card).equals(holder)) {
            return Status(-10);
        }
        if (age < 18) {
            return Status(0);
        }
        cardHolders.remove(cards.get(holder));
        cards.put(holder, card);
        cardHolders.put(card, holder);
        return Status(2).put("data", age);
    }

    /** The age from an 18-digit ID number's birth date, -1 if the number's form or check digit is wrong. */
    private static int Age(String card) {
        if (!card.matches("^\\d{17}[\\dX]$")) {
            return -1;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (card.charAt(i) - '0') * weights[i];
        }
        if ("10X98765432".charAt(sum % 11) != card.charAt(17)) {
            return -1;
        }
        try {
            LocalDate birth = LocalDate.parse(card.substring(6, 14),
                    DateTimeFormatter.ofPattern("uuuuMMdd").withResolverStyle(ResolverStyle.STRICT));
            return birth.isAfter(LocalDate.now()) ? -1 : Period.between(birth, LocalDate.now()).getYears();
        } catch (Exception e) {
            return -1;
        }
    }

    private static JSONObject LoggedIn(Account account) throws Exception {
        JSONObject data = new JSONObject();
        data.put("uid", account.Uid);
        data.put("token", UUID.randomUUID().toString().replace("-", ""));
        data.put("time", System.currentTimeMillis() / 1000);
        return Status(1).put("data", data);
    }

    private static JSONObject Status(int status) throws Exception {
        return new JSONObject().put("status", status);
    }

    private static String Md5(String s) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }
}
