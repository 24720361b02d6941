// Stands in for the controller's HTTP server: its API on port 51044, over an SQLite database.
package device;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.List;
import java.util.Properties;
import java.util.zip.InflaterInputStream;
import org.json.JSONArray;
import org.json.JSONObject;

public class DeviceServer {
    private static final DateTimeFormatter CLOCK = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final List<String> POSTS = List.of("/login", "/SqlQuery", "/SqlNonQuery", "/AddMaterial",
            "/AddFormulaItem", "/Commands");
    private static final DateTimeFormatter[] DATE_IN = {DateTimeFormatter.ofPattern("MM/dd/yyyy HH:mm:ss"), CLOCK};

    private final Connection db;
    private final Path uploads;
    private final String serial;
    private final String weight;
    private final HttpServer server;
    private Duration clockOffset = Duration.ZERO;
    private String shift = "A";
    private Path lastUpload;
    private boolean stopped;

    /** Arguments: database file (device.db), port (51044), serial number (1001), scale reading (12.5). */
    public static void main(String[] args) throws Exception {
        DeviceServer d = start(args.length > 0 ? args[0] : "device.db", args.length > 1 ? Integer.parseInt(args[1]) : 51044,
                args.length > 2 ? args[2] : "1001", args.length > 3 ? args[3] : "12.5");
        System.out.println("Device stand-in listening on 127.0.0.1:" + d.server.getAddress().getPort());
    }

    public static DeviceServer start(String dbFile, int port, String serial, String weight) throws Exception {
        return new DeviceServer(dbFile, port, serial, weight);
    }

    private DeviceServer(String dbFile, int port, String serial, String weight) throws Exception {
        Path file = Paths.get(dbFile).toAbsolutePath();
        this.uploads = file.resolveSibling("uploads");
        this.serial = serial;
        this.weight = weight;
        this.db = new org.sqlite.JDBC().connect("jdbc:sqlite:" + file, new Properties());
        createSchema();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public synchronized void stop() {
        if (stopped) return;
        stopped = true;
        server.stop(0);
        try {
            db.close();
        } catch (SQLException e) {
            System.out.println("Error: " + e.getMessage());
        }
    }

    private void createSchema() throws Exception {
        try (Statement st = db.createStatement(); ResultSet rs = st.executeQuery("select count(*) from sqlite_master")) {
            if (rs.next() && rs.getInt(1) > 0) return;
        }
        String script;
        try (InputStream in = DeviceServer.class.getResourceAsStream("/device/schema.sql")) {
            script = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        try (Statement st = db.createStatement()) {
            for (String sql : script.split(";")) {
                if (!sql.isBlank()) st.executeUpdate(sql);
            }
        }
    }

    private void handle(HttpExchange ex) {
        String reply;
        boolean quit = false;
        try {
            String path = ex.getRequestURI().getPath();
            if (path.equals("/ping")) {
                reply = "Device by Microsib, serial=" + serial;
            } else if (path.equals("/upload")) {
                reply = upload(ex);
            } else if (!POSTS.contains(path)) {
                reply = "Error: unknown path " + path;
            } else {
                JSONObject body;
                try (InputStream in = new InflaterInputStream(ex.getRequestBody())) {
                    body = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                }
                quit = path.equals("/Commands") && "quite".equals(body.optString("query"));
                reply = post(path, body);
            }
        } catch (Exception e) {
            reply = "Error: " + e.getMessage();
        }
        try {
            byte[] b = reply.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
            ex.sendResponseHeaders(200, b.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(b);
            }
        } catch (Exception e) {
            System.out.println("Error: " + e.getMessage());
        }
        ex.close();
        if (quit) new Thread(this::stop).start();
    }

    private String post(String path, JSONObject body) throws Exception {
        switch (path) {
            case "/login": {
                JSONArray rows = query(body.getString("query"));
                return rows.isEmpty() ? "Error: wrong user name or password" : rows.toString();
            }
            case "/SqlQuery":
                return query(body.getString("query")).toString();
            case "/SqlNonQuery":
                try (Statement st = db.createStatement()) {
                    return String.valueOf(st.executeUpdate(body.getString("query")));
                }
            case "/AddMaterial":
                update("INSERT INTO materials (materialName, code) VALUES (?, ?)", body, "materialName", "code");
                return "Material added: " + body.get("materialName");
            case "/AddFormulaItem":
                update("INSERT INTO formulaskala (idf, idkala, repeat, target, telorance, TimeStop, enable) "
                        + "VALUES (?, ?, ?, ?, ?, ?, 1)", body, "idf", "idkala", "repeat", "target", "telorance", "TimeStop");
                return "Formula item added to formula " + body.get("idf");
            default:
                return command(body);
        }
    }

    private JSONArray query(String sql) throws SQLException {
        JSONArray rows = new JSONArray();
        try (Statement st = db.createStatement(); ResultSet rs = st.executeQuery(sql)) {
            ResultSetMetaData md = rs.getMetaData();
            while (rs.next()) {
                JSONObject row = new JSONObject();
                for (int i = 1; i <= md.getColumnCount(); i++) {
                    Object v = rs.getObject(i);
                    row.put(md.getColumnLabel(i).toLowerCase(), v == null ? JSONObject.NULL : v);
                }
                rows.put(row);
            }
        }
        return rows;
    }

    private void update(String sql, JSONObject body, String... keys) throws SQLException {
        try (PreparedStatement ps = db.prepareStatement(sql)) {
            for (int i = 0; i < keys.length; i++) ps.setString(i + 1, String.valueOf(body.get(keys[i])));
            ps.executeUpdate();
        }
    }

    private String command(JSONObject body) throws Exception {
        String q = body.optString("query");
        switch (q) {
            case "weight":
                return weight;
            case "DateTime":
                return LocalDateTime.now().plus(clockOffset).format(CLOCK);
            case "setdate": {
                String text = body.optString("date").trim();
                for (DateTimeFormatter f : DATE_IN) {
                    try {
                        LocalDateTime t = LocalDateTime.parse(text, f);
                        clockOffset = Duration.between(LocalDateTime.now(), t);
                        return "Date set to " + t.format(CLOCK);
                    } catch (DateTimeParseException e) {
                        // try the next format
                    }
                }
                return "Error: bad date " + text;
            }
            case "getshift":
                return shift;
            case "setshift": {
                String s = body.optString("shift");
                if (!s.equals("A") && !s.equals("B") && !s.equals("C")) return "Error: shift must be A, B or C";
                shift = s;
                return "Shift set to " + s;
            }
            case "restart":
                return "Restarting";
            case "clearjobs":
                return "Jobs cleared";
            case "quite":
                return "Quitting";
            case "update":
                return lastUpload == null ? "Error: nothing uploaded" : "Update installed: " + lastUpload.getFileName();
            default:
                return "Error: unknown command " + q;
        }
    }

    private String upload(HttpExchange ex) throws Exception {
        String name = "";
        String raw = ex.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            if (pair.startsWith("name=")) name = URLDecoder.decode(pair.substring(5), StandardCharsets.UTF_8);
        }
        name = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
        if (name.isEmpty() || name.equals("..")) return "Error: no file name";
        byte[] data;
        try (InputStream in = ex.getRequestBody()) {
            data = in.readAllBytes();
        }
        Files.createDirectories(uploads);
        lastUpload = Files.write(uploads.resolve(name), data);
        return "Uploaded " + name + " (" + data.length + " bytes)";
    }
}
