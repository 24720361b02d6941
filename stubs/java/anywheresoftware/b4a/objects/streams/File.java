// Stand-in for the B4J runtime class anywheresoftware.b4a.objects.streams.File: files in named folders.
package anywheresoftware.b4a.objects.streams;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.collections.Map;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

public class File {
    public static String getDirApp() {
        // This gives the working directory the program was started from, but the real DirApp is
        // the folder that holds the application's jar, so the two differ when the program is
        // launched from another folder.
        return System.getProperty("user.dir");
    }

    public static String getDirTemp() {
        return System.getProperty("java.io.tmpdir");
    }

    public static boolean Exists(String dir, String name) {
        return new java.io.File(dir, name).exists();
    }

    public static boolean Delete(String dir, String name) {
        return new java.io.File(dir, name).delete();
    }

    public static String GetUri(String dir, String name) {
        return new java.io.File(dir, name).toURI().toString();
    }

    public static String ReadString(String dir, String name) throws IOException {
        return Files.readString(new java.io.File(dir, name).toPath(), StandardCharsets.UTF_8);
    }

    public static Map ReadMap(String dir, String name) throws IOException {
        Properties p = new Properties();
        try (Reader r = Files.newBufferedReader(new java.io.File(dir, name).toPath(), StandardCharsets.UTF_8)) {
            p.load(r);
        }
        Map m = new Map();
        m.Initialize();
        for (String key : p.stringPropertyNames()) m.Put(key, p.getProperty(key));
        return m;
    }

    public static void WriteMap(String dir, String name, Map map) throws IOException {
        Properties p = new Properties();
        map.getObject().forEach((k, v) -> p.setProperty(String.valueOf(k), String.valueOf(v)));
        try (Writer w = Files.newBufferedWriter(new java.io.File(dir, name).toPath(), StandardCharsets.UTF_8)) {
            p.store(w, null);
        }
    }

    public static InputStreamWrapper OpenInput(String dir, String name) throws IOException {
        InputStreamWrapper in = new InputStreamWrapper();
        in.setObject(new FileInputStream(new java.io.File(dir, name)));
        return in;
    }

    public static OutputStreamWrapper OpenOutput(String dir, String name, boolean append) throws IOException {
        OutputStreamWrapper out = new OutputStreamWrapper();
        out.setObject(new FileOutputStream(new java.io.File(dir, name), append));
        return out;
    }

    /** Copies all of in to out, then closes in. */
    public static void Copy2(InputStream in, OutputStream out) throws IOException {
        try (in) {
            in.transferTo(out);
        }
    }

    public static class InputStreamWrapper extends AbsObjectWrapper<InputStream> {
    }

    public static class OutputStreamWrapper extends AbsObjectWrapper<OutputStream> {
        public void InitializeToBytesArray(int startSize) {
            setObject(new ByteArrayOutputStream(startSize));
        }

        public byte[] ToBytesArray() {
            return ((ByteArrayOutputStream) getObject()).toByteArray();
        }
    }
}
