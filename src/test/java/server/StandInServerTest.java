package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/** Runs the stand-in server in-process on a free port and talks to it the way the app's clients do. */
public class StandInServerTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer(0);
        server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** POSTs a form (with the session key as header "accesskey" when given) and parses the answer. */
    private JsonObject post(String path, String form, String accesskey) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getPort() + "/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        if (accesskey != null) c.setRequestProperty("accesskey", accesskey);
        OutputStream out = c.getOutputStream();
        out.write(form.getBytes(StandardCharsets.UTF_8));
        out.close();
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
        return JsonParser.parseString(body.toString("UTF-8")).getAsJsonObject();
    }

    @Test
    public void registerLoginPageAndUnknownKey() throws Exception {
        assertEquals(0, post("sms", "mobile=13912345678", null).get("code").getAsInt());
        String code = server.smsCode("13912345678");
        JsonObject registered = post("api/user/register", "mobile=13912345678&password=secret&code=" + code + "&deviceId=d1", null);
        assertEquals(0, registered.get("code").getAsInt());
        assertEquals(registered.get("result"), registered.get("data"));

        assertEquals(2003, post("api/user/login", "loginname=13912345678&password=wrong&deviceId=d1", null).get("code").getAsInt());
        JsonObject user = post("api/user/login", "loginname=13912345678&password=secret&deviceId=d1", null).getAsJsonObject("data");
        String key = user.get("accesskey").getAsString();
        assertEquals(0, user.get("isValid").getAsInt());

        // a call that needs a user: refused without the key, served with it
        assertEquals(2001, post("createfolder", "name=Weekend", null).get("code").getAsInt());
        assertEquals(0, post("createfolder", "name=Weekend&intro=&isPublic=1", key).get("code").getAsInt());
        JsonObject folders = post("folderlist", "start=0&take=10", key).getAsJsonObject("result");
        assertEquals("Weekend", folders.getAsJsonArray("items").get(0).getAsJsonObject().get("resourceName").getAsString());

        // a page of a list is that page
        JsonObject page = post("categories", "start=2&take=3", null).getAsJsonObject("result");
        assertEquals(6, page.get("total").getAsInt());
        assertEquals(3, page.getAsJsonArray("items").size());
        assertEquals("c3", page.getAsJsonArray("items").get(0).getAsJsonObject().get("resourceId").getAsString());

        assertEquals(400, post("categories", "start=x", null).get("code").getAsInt());
        assertNotEquals(0, post("noSuchKey", "", key).get("code").getAsInt());
    }
}
