/*
 * Part of the stand-in for the game's servers (see GameServer): the WeChat QR login service
 * (wx.loginsvc.example) that WXLoginManager asks for the login type, the QR url and picture or
 * web-login page, and, by the device's uuid, whether the player has logged in.
 * ScanAndConfirm plays the player who scans the QR code with WeChat and confirms the login.
 * Its answers carry the key "stauts", as the client reads them.
 */
package standin;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import org.json.JSONObject;

public class WXLoginService {
    private static final String HOST = "wx.loginsvc.example";
    /** 1: QR picture in the app, 2: WeChat web-login page. */
    private static int loginType = 1;
    /** uuid -> the account confirmed on it. */
    private static final Map<String, JSONObject> confirmed = new HashMap<String, JSONObject>();
    private static int nextAccountID = 500001;
    private static String lastUuid;

    public static void Register() {
        GameServer.Register(HOST, "/wx/game-logintype", r -> new JSONObject().put("stauts", LoginType()));
        GameServer.Register(HOST, "/wx/game-islogin", WXLoginService::IsLogin);
        GameServer.Register(HOST, "/wx/game-isweblogin", WXLoginService::IsLogin);
        GameServer.Register(HOST, "/wx/qr-login", r -> QrUrl(r, "/wx/qrcode"));
        GameServer.Register(HOST, "/wx/qr-weblogin", r -> QrUrl(r, "/wx/weblogin"));
        GameServer.Register(HOST, "/wx/qrcode", r -> QrPng(ConfirmLink(r.Param("uuid"))));
        GameServer.Register(HOST, "/wx/weblogin", r -> "<html><body><img src=\"http://" + HOST
                + "/wx/qrcode?uuid=" + r.Param("uuid") + "\"/><p>请使用微信扫码登录</p></body></html>");
    }

    /** What the operator sets: 1 the QR picture, 2 the web-login page. */
    public static synchronized void SetLoginType(int type) {
        loginType = type;
    }

    private static synchronized int LoginType() {
        return loginType;
    }

    /** The uuid the client last asked about. */
    public static synchronized String LastUuid() {
        return lastUuid;
    }

    /** The player scans the QR code of uuid with WeChat and confirms; returns the AccountID logged in. */
    public static synchronized int ScanAndConfirm(String uuid) throws Exception {
        int id = nextAccountID++;
        JSONObject account = new JSONObject();
        account.put("AccountID", id);
        account.put("AccountName", "wx_" + id);
        account.put("LoginTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        confirmed.put(uuid, account);
        return id;
    }

    private static synchronized Object IsLogin(GameServer.Request r) throws Exception {
        lastUuid = r.Param("uuid");
        JSONObject account = confirmed.get(lastUuid);
        if (account == null) {
            return new JSONObject().put("stauts", 0);
        }
        JSONObject data = new JSONObject().put("game", r.Param("game")).put("Account", account);
        return new JSONObject().put("stauts", 1).put("data", data);
    }

    private static synchronized Object QrUrl(GameServer.Request r, String path) throws Exception {
        lastUuid = r.Param("uuid");
        String url = "http://" + HOST + path + "?uuid=" + lastUuid;
        return new JSONObject().put("stauts", 1).put("data", new JSONObject().put("url", url));
    }

    /** What the QR code holds: the link WeChat opens on the phone to confirm this uuid's login. */
    private static String ConfirmLink(String uuid) {
        return "http://" + HOST + "/wx/confirm?uuid=" + uuid;
    }

    private static byte[] QrPng(String content) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < matrix.getWidth(); x++) {
            for (int y = 0; y < matrix.getHeight(); y++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }
}
