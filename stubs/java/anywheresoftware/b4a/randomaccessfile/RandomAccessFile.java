// Stand-in for the B4J runtime class anywheresoftware.b4a.randomaccessfile.RandomAccessFile.
// WriteObject writes a map as UTF-8 JSON text, zlib-deflated when compress is true.
package anywheresoftware.b4a.randomaccessfile;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.DeflaterOutputStream;

public class RandomAccessFile {
    public long CurrentPosition;
    private java.io.RandomAccessFile file;

    public void Initialize(String dir, String name, boolean readOnly) throws IOException {
        file = new java.io.RandomAccessFile(new java.io.File(dir, name), readOnly ? "r" : "rw");
        CurrentPosition = 0;
    }

    public void WriteObject(Object map, boolean compress, long position) throws IOException {
        // This writes the map as JSON text and accepts only a java.util.Map, but the real
        // WriteObject stores objects in its own binary serialization, which ReadObject reads back.
        byte[] data = new JSONObject((java.util.Map<?, ?>) map).toString().getBytes(StandardCharsets.UTF_8);
        if (compress) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (DeflaterOutputStream d = new DeflaterOutputStream(out)) {
                d.write(data);
            }
            data = out.toByteArray();
        }
        file.seek(position);
        file.write(data);
        CurrentPosition = position + data.length;
    }

    public int ReadBytes(byte[] buffer, int start, int length, long position) throws IOException {
        file.seek(position);
        int n = Math.max(file.read(buffer, start, length), 0);
        CurrentPosition = position + n;
        return n;
    }

    public void Close() throws IOException {
        file.close();
    }
}
