// Stand-in for the B4J runtime class anywheresoftware.b4a.objects.StringUtils.
package anywheresoftware.b4a.objects;

import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.Base64;

public class StringUtils {
    public String EncodeBase64(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }

    public byte[] DecodeBase64(String text) {
        return Base64.getDecoder().decode(text);
    }

    public String EncodeUrl(String text, String charset) {
        return URLEncoder.encode(text, Charset.forName(charset));
    }
}
