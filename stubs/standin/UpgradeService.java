/*
 * Part of the stand-in for the game's servers (see GameServer): the main-version upgrade config that
 * MainUpgradeBase asks (api.platform.example, signed with the game's auth key; upgrade.game.example
 * for HYSG) and the apk download it names. What the operator has published is set by Publish and
 * SetServerError; each answer is computed from that and the request.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public class UpgradeService {
    /** The game's auth key, as the manifest's GSDK_AuthKey gives it to the client. */
    public static final String AuthKey = "hylm-gsdk-authkey";
    private static final String DOWNLOAD = "http://upgrade.game.example/download/hylm.apk";
    /** The latest version code published; 0: none. */
    private static int version = 0;
    private static boolean withSources;
    private static boolean serverError;

    public static void Register() {
        GameServer.Register("api.platform.example", "/api/getupgradeconfig", r -> {
            String sign = r.Param("gid") + r.Param("cid") + r.Param("time") + AuthKey;
            if (!Md5(sign).equals(r.Param("token"))) {
                return new JSONObject().put("status", false).put("msg", "token error");
            }
            return Config(false);
        });
        GameServer.Register("upgrade.game.example", "/api/getupgradeconfig", r -> Config(true));
        GameServer.Register("upgrade.game.example", "/download/hylm.apk", r -> Apk(Integer.parseInt(r.Param("version"))));
    }

    /** The operator publishes versionCode, with a download source or with an empty source list. */
    public static synchronized void Publish(int versionCode, boolean sources) {
        version = versionCode;
        withSources = sources;
        serverError = false;
    }

    /** The config service fails (HTTP 500) until error is set back to false. */
    public static synchronized void SetServerError(boolean error) {
        serverError = error;
    }

    /** The apk published for versionCode: a small zip that names its version. */
    public static byte[] Apk(int versionCode) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        ZipEntry manifest = new ZipEntry("META-INF/MANIFEST.MF");
        manifest.setTime(0); // the same bytes whenever it is made
        zip.putNextEntry(manifest);
        zip.write(("Manifest-Version: 1.0\nVersion-Code: " + versionCode + "\n").getBytes(StandardCharsets.UTF_8));
        zip.close();
        return bytes.toByteArray();
    }

    private static synchronized JSONObject Config(boolean hysg) throws Exception {
        if (serverError) {
            throw new IllegalStateException("upgrade config unavailable");
        }
        JSONArray sources = new JSONArray();
        if (withSources) {
            String url = DOWNLOAD + "?version=" + version;
            sources.put(hysg ? url : new JSONObject().put("url", url));
        }
        JSONObject data = new JSONObject().put("version", version).put(hysg ? "urls" : "dataList", sources);
        return new JSONObject().put("status", true).put("data", data);
    }

    private static String Md5(String s) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }
}
