/*
 * Plain stand-in for the home gateway and its WAN platform (not part of the app).
 * On 127.0.0.1 it answers the app's LAN link (UDP, port 10001) and the platform's TCP command and
 * heartbeat links (ports 9003 and 9002 by default) from its own SQLite database (GatewayData), and
 * pushes alarms, sensor values and new devices typed on its standard input ("help" lists them).
 *
 * Run:   java -cp <test class path> stubs.gateway.GatewayStandIn [--lan=10001] [--command=9003]
 *            [--heartbeat=9002] [--schema=src/main/assets/SmartHome.sql] [--db=<file>]
 * Tests: GatewayStandIn gw = GatewayStandIn.start(10001, 9003, 9002); ... gw.stop();
 */
package stubs.gateway;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class GatewayStandIn {
    public static final int LAN_PORT = 10001;
    public static final int COMMAND_PORT = 9003;
    public static final int HEARTBEAT_PORT = 9002;
    /** The gateway number a login answers with (the app's default "GatewayNO"). */
    public static final String GATEWAY_NO = "00-0C-43-30-50-77";
    public static final String DB_NAME = "SmartHome.db";

    /** The app reads one reply of at most this many bytes per frame it sends on a TCP link. */
    private static final int WAN_REPLY = 1024;
    private static final int LAN_CHUNK = 8192;
    private static final int WAN_CHUNK = WAN_REPLY - Frame.HEADER - 1;
    /** Marks requests that came over the platform's TCP links. */
    private static final Object WAN = "WAN";

    private final GatewayData data;
    private final DatagramSocket udp;
    private final ServerSocket commandServer;
    private final ServerSocket heartbeatServer;
    private final PrintStream out;
    private final Set<SocketAddress> lanClients = Collections.synchronizedSet(new LinkedHashSet<SocketAddress>());
    private final Set<Socket> openSockets = Collections.synchronizedSet(new LinkedHashSet<Socket>());
    /** Frames waiting for the next reply on a TCP link (the app only reads after it sends). */
    private final Deque<byte[]> wanQueue = new ArrayDeque<byte[]>();
    private volatile boolean wanSeen = false;
    private volatile boolean running = true;
    private long windowClosesAt = 0;
    /** The last colour and theme each LED was set to (the Device table has no column for them). */
    private final Map<Long, Object[]> colours = new HashMap<Long, Object[]>();
    private final Map<Long, Object> themes = new HashMap<Long, Object>();
    private final List<String> alarms = new ArrayList<String>();

    private GatewayStandIn(int lanPort, int commandPort, int heartbeatPort, File schema, File dbFile, PrintStream out)
            throws Exception {
        this.out = out;
        this.data = new GatewayData(schema, dbFile);
        // The platform the gateway knows is this one: the app reads these rows after the download.
        String[][] platform = {{"PlatformIP_Command", "127.0.0.1"}, {"PlatformPort_Command", "" + commandPort},
            {"PlatformIP_heartbeat", "127.0.0.1"}, {"PlatformPort_heartbeat", "" + heartbeatPort}};
        for (String[] row : platform) {
            data.execute("insert into Setting (Key, Value) values (?, ?)", (Object[]) row);
        }
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        this.udp = new DatagramSocket(new InetSocketAddress(loopback, lanPort));
        this.commandServer = new ServerSocket(commandPort, 50, loopback);
        this.heartbeatServer = new ServerSocket(heartbeatPort, 50, loopback);
        thread("gateway-lan", new Runnable() {
            public void run() {
                serveLan();
            }
        });
        for (final ServerSocket server : new ServerSocket[] {commandServer, heartbeatServer}) {
            thread("gateway-wan-" + server.getLocalPort(), new Runnable() {
                public void run() {
                    accept(server);
                }
            });
        }
        out.println("gateway stand-in: LAN udp 127.0.0.1:" + lanPort + ", platform tcp 127.0.0.1:" + commandPort
                + " (command) and :" + heartbeatPort + " (heartbeat), database " + dbFile.getAbsolutePath());
    }

    /** Starts on the given ports with the app's schema from the working directory. */
    public static GatewayStandIn start(int lanPort, int commandPort, int heartbeatPort) throws Exception {
        return start(lanPort, commandPort, heartbeatPort, new File("src/main/assets/SmartHome.sql"), defaultDb());
    }

    public static GatewayStandIn start(int lanPort, int commandPort, int heartbeatPort, File schema, File dbFile)
            throws Exception {
        return new GatewayStandIn(lanPort, commandPort, heartbeatPort, schema, dbFile, System.out);
    }

    private static File defaultDb() {
        return new File(System.getProperty("java.io.tmpdir"), "gateway-stand-in/" + DB_NAME);
    }

    /** The gateway's database file (a test may read what a request changed). */
    public File databaseFile() {
        return data.file;
    }

    public void stop() {
        running = false;
        udp.close();
        for (ServerSocket server : new ServerSocket[] {commandServer, heartbeatServer}) {
            try {
                server.close();
            } catch (IOException e) {
                // closing anyway
            }
        }
        synchronized (openSockets) {
            for (Socket s : openSockets) {
                try {
                    s.close();
                } catch (IOException e) {
                    // closing anyway
                }
            }
        }
        data.close();
    }

    public static void main(String[] args) throws Exception {
        int lan = LAN_PORT;
        int command = COMMAND_PORT;
        int heartbeat = HEARTBEAT_PORT;
        File schema = new File("src/main/assets/SmartHome.sql");
        File db = defaultDb();
        for (String a : args) {
            String v = a.substring(a.indexOf('=') + 1);
            if (a.startsWith("--lan=")) {
                lan = Integer.parseInt(v);
            } else if (a.startsWith("--command=")) {
                command = Integer.parseInt(v);
            } else if (a.startsWith("--heartbeat=")) {
                heartbeat = Integer.parseInt(v);
            } else if (a.startsWith("--schema=")) {
                schema = new File(v);
            } else if (a.startsWith("--db=")) {
                db = new File(v);
            } else {
                System.err.println("unknown argument " + a);
                System.exit(2);
            }
        }
        GatewayStandIn gateway = start(lan, command, heartbeat, schema, db);
        gateway.command("help");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            if (line.trim().equals("quit")) {
                gateway.stop();
                System.exit(0);
            }
            gateway.command(line);
        }
        // standard input closed (e.g. started in the background): keep serving
        Thread.currentThread().join();
    }

    private void thread(String name, Runnable r) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        t.start();
    }

    // ---- links

    private void serveLan() {
        byte[] buffer = new byte[65536];
        while (running) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                udp.receive(packet);
                SocketAddress from = packet.getSocketAddress();
                synchronized (lanClients) {
                    // the app opens a new socket at each connect: the last few addresses get pushes
                    lanClients.remove(from);
                    lanClients.add(from);
                    if (lanClients.size() > 4) {
                        lanClients.remove(lanClients.iterator().next());
                    }
                }
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                bytes.write(packet.getData(), packet.getOffset(), packet.getLength());
                for (Frame f : Frame.split(bytes)) {
                    List<byte[]> answers = answer(f, from);
                    for (byte[] frame : answers) {
                        sendLan(from, frame);
                        if (answers.size() > 8) {
                            // a long run (the database) must not overflow the app's receive buffer
                            Thread.sleep(2);
                        }
                    }
                }
            } catch (Exception e) {
                if (running) {
                    out.println("LAN: " + e);
                }
            }
        }
    }

    private void sendLan(SocketAddress to, byte[] frame) {
        try {
            udp.send(new DatagramPacket(frame, frame.length, to));
        } catch (IOException e) {
            out.println("LAN send to " + to + ": " + e);
        }
    }

    private void accept(ServerSocket server) {
        while (running) {
            try {
                final Socket s = server.accept();
                openSockets.add(s);
                thread("gateway-wan-link", new Runnable() {
                    public void run() {
                        serveWan(s);
                    }
                });
            } catch (IOException e) {
                if (running) {
                    out.println("WAN accept: " + e);
                }
            }
        }
    }

    /** The app sends one frame and reads one reply of at most 1024 bytes, until it closes. */
    private void serveWan(Socket s) {
        try {
            InputStream in = s.getInputStream();
            OutputStream os = s.getOutputStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            int n;
            while ((n = in.read(b)) > 0) {
                buffer.write(b, 0, n);
                for (Frame f : Frame.split(buffer)) {
                    wanSeen = true;
                    byte[] reply = wanReply(answer(f, WAN), f);
                    os.write(reply);
                    os.flush();
                }
            }
        } catch (IOException e) {
            if (running) {
                out.println("WAN link: " + e);
            }
        } finally {
            openSockets.remove(s);
            try {
                s.close();
            } catch (IOException e) {
                // closing anyway
            }
        }
    }

    /** The answers first, then frames waiting for the app, as many as fit in one read. */
    private byte[] wanReply(List<byte[]> answers, Frame request) {
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        synchronized (wanQueue) {
            for (int i = answers.size() - 1; i >= 0; i--) {
                wanQueue.addFirst(answers.get(i));
            }
            while (!wanQueue.isEmpty() && reply.size() + wanQueue.peekFirst().length <= WAN_REPLY) {
                byte[] frame = wanQueue.pollFirst();
                reply.write(frame, 0, frame.length);
            }
            if (reply.size() == 0 && !wanQueue.isEmpty()) {
                out.println("WAN: dropped a frame of " + wanQueue.pollFirst().length + " bytes (over " + WAN_REPLY + ")");
            }
        }
        if (reply.size() == 0) {
            // every frame on a TCP link gets a reply: a platform answer carrying its id
            byte[] frame = Frame.encode(0x60, 0xFF, 0xFF, Json.obj("id", id(request)));
            reply.write(frame, 0, frame.length);
        }
        return reply.toByteArray();
    }

    /** Sends a frame to every client the gateway knows except the one that asked (null: all). */
    private void push(byte[] frame, Object except) {
        synchronized (lanClients) {
            for (SocketAddress a : lanClients) {
                if (!a.equals(except)) {
                    sendLan(a, frame);
                }
            }
        }
        if (wanSeen && except != WAN) {
            synchronized (wanQueue) {
                wanQueue.addLast(frame);
                if (wanQueue.size() > 500) {
                    // nobody has polled for a long time
                    wanQueue.pollFirst();
                }
            }
        }
    }

    private static Object id(Frame f) {
        try {
            return f.body.length == 0 ? 0 : f.json().get("id");
        } catch (RuntimeException e) {
            return 0;
        }
    }

    // ---- requests

    private synchronized List<byte[]> answer(Frame f, Object origin) {
        List<byte[]> answers = new ArrayList<byte[]>();
        // heartbeats, acknowledgements and status requests are not logged
        boolean quiet = f.cmd == 0x50 || f.cmd == 0x70 || (f.cmd == 0x10 && f.catalog == 0x00);
        if (!quiet) {
            out.println("<- " + (origin == WAN ? "WAN " : "LAN ") + f);
        }
        try {
            Map<String, Object> body = f.body.length == 0 ? Json.obj() : f.json();
            Object id = body.get("id");
            switch (f.cmd) {
                case 0x10:
                    control(f, body, id, origin, answers);
                    break;
                case 0x1F:
                    config(f, body, id, answers);
                    break;
                case 0x30:
                    management(f, body, id, origin, answers);
                    break;
                case 0x50:
                    // heartbeat (01/00) and the app's acknowledgement of a 0x20 frame (FF/FF)
                    answers.add(Frame.encode(0x60, f.catalog, f.method, Json.obj("id", id)));
                    break;
                case 0x70:
                    // the app's acknowledgement of a 0x40 frame
                    answers.add(Frame.encode(0x80, f.catalog, f.method, Json.obj("id", id)));
                    break;
                default:
                    out.println("   (no answer)");
            }
        } catch (Exception e) {
            out.println("   failed: " + e);
        }
        if (!quiet) {
            for (byte[] a : answers) {
                if (a.length > 3 && (a[3] & 0xF0) != 0x60 && (a[3] & 0xF0) != 0x80 && !(a[3] == 0x40 && a[4] == 0x02 && a[5] == 0x02)) {
                    out.println("-> " + new String(a, Frame.HEADER, a.length - Frame.HEADER, StandardCharsets.UTF_8)
                            + String.format(" (%02X/%02X/%02X)", a[3], a[4], a[5]));
                }
            }
        }
        return answers;
    }

    private void control(Frame f, Map<String, Object> body, Object id, Object origin, List<byte[]> answers)
            throws Exception {
        long device = num(body.get("deviceid"));
        switch (f.catalog) {
            case 0x00: // gateway status
                answers.add(Frame.encode(0x20, 0x00, 0x00, Json.obj("id", id)));
                break;
            case 0x03: // light: on/off (01/02, or 08 with ison), colour (06), theme (07)
                if (f.method == 0x06) {
                    Object[] rgb = {body.get("red"), body.get("green"), body.get("blue")};
                    colours.put(device, rgb);
                    tell(0x20, 0x03, 0x06, Json.obj("id", id, "deviceid", device, "red", rgb[0], "green", rgb[1],
                            "blue", rgb[2]), origin, answers);
                } else if (f.method == 0x07) {
                    themes.put(device, body.get("themeid"));
                    tell(0x20, 0x03, 0x07, Json.obj("id", id, "deviceid", device, "themeid", body.get("themeid")),
                            origin, answers);
                } else {
                    int method = f.method == 0x08 ? (Boolean.TRUE.equals(body.get("ison")) ? 0x01 : 0x02) : f.method;
                    switchDevice(0x03, method, device, id, origin, answers);
                }
                break;
            case 0x04: // curtain: 01 open, 02 close, 03 pause
            case 0x06: // security: 01 arm, 02 disarm; 05 the database
            case 0x08: // outlet: 01 on, 02 off
                if (f.catalog == 0x06 && f.method == 0x05) {
                    database(id, origin, answers);
                } else {
                    switchDevice(f.catalog, f.method, device, id, origin, answers);
                }
                break;
            case 0x05: // scene run
                runScene(f.method, num(body.get("sceneid")), id, origin, answers);
                break;
            case 0x0A: // IR learn (01) and send (02)
                answers.add(Frame.encode(0x20, 0x0A, f.method, Json.obj("id", id, "appliancesid", body.get("appliancesid"),
                        "ircmdid", body.get("ircmdid"), "result", true)));
                break;
            case 0x0E: // device states: 01 all, 02 lights, 04 outlets, 05 security
                for (Map<String, Object> d : devices(null)) {
                    String kind = GatewayData.getString(d, "TypeName");
                    if (f.method == 0x01 || (f.method == 0x02 && (kind.equals("LightGeneral") || kind.equals("LED")))
                            || (f.method == 0x04 && kind.equals("Outlet"))
                            || (f.method == 0x05 && kind.startsWith("Security"))) {
                        answers.addAll(report(d, id));
                    }
                }
                break;
            case 0x0F: // log query (01); alarm records (02) older than "time", newest first
                if (f.method == 0x02) {
                    answers.add(alarmRows(id, body.get("time") == null ? "" : body.get("time").toString(), num(body.get("count"))));
                    break;
                }
                answers.add(logRows(id, num(body.get("offset")), num(body.get("count")), origin == WAN ? WAN_REPLY : 60000));
                break;
            default:
                out.println("   (no answer)");
        }
    }

    private void config(Frame f, Map<String, Object> body, Object id, List<byte[]> answers) throws Exception {
        if (f.catalog == 0x00 && f.method == 0x01) {
            // join window: time > 0 opens it for that many seconds, 0 closes it
            long seconds = num(body.get("time"));
            windowClosesAt = seconds > 0 ? System.currentTimeMillis() + seconds * 1000 : 0;
            out.println(seconds > 0 ? "   join window open for " + seconds + " s: type \"join <kind> [name]\"" : "   join window closed");
            answers.add(Frame.encode(0x2F, 0x00, 0x01, Json.obj("id", id, "result", true, "reason", "")));
        } else if (f.catalog == 0x00 && f.method == 0x04) {
            for (Map<String, Object> d : devices(null)) {
                answers.addAll(report(d, id));
            }
        } else {
            out.println("   (no answer)");
        }
    }

    private void management(Frame f, Map<String, Object> body, Object id, Object origin, List<byte[]> answers)
            throws Exception {
        int c = f.catalog;
        if (c == 0x01 && f.method == 0x00) {
            Map<String, Object> user = data.one("select * from User where Name = ?", body.get("name"));
            String reason = null;
            if (user == null) {
                reason = "No such user";
            } else if (!GatewayData.getString(user, "Password").equals(body.get("password"))) {
                reason = "Wrong password";
            } else if (GatewayData.getInt(user, "IsFreeze") != 0) {
                reason = "Account frozen";
            }
            answers.add(Frame.encode(0x40, 0x01, 0x00, reason == null
                    ? Json.obj("id", id, "result", true, "gateway", GATEWAY_NO)
                    : Json.obj("id", id, "result", false, "reason", reason)));
        } else if (c == 0x01 && f.method == 0x01) {
            Map<String, Object> user = data.one("select * from User where Name = ?", body.get("name"));
            String mail = user == null ? "" : GatewayData.getString(user, "EMail");
            answers.add(Frame.encode(0x40, 0x01, 0x01, mail.isEmpty()
                    ? Json.obj("id", id, "result", false, "reason", user == null ? "No such user" : "No e-mail address")
                    : Json.obj("id", id, "result", true, "email", mail)));
        } else if (c == 0x01 && f.method == 0x02) {
            answers.add(Frame.encode(0x40, 0x01, 0x02, Json.obj("id", id, "result", true)));
        } else if (c == 0x02 && f.method == 0x00) {
            answers.add(Frame.encode(0x40, 0x02, 0x00, Json.obj("id", id)));
        } else if ((c == 0x03 || c == 0x04 || c == 0x05) && f.method == 0x01) {
            change(c, body, id, origin, answers);
        } else {
            out.println("   (no answer)");
        }
    }

    /** Insert, update or delete: applied here, pushed to every client (40/0x/01), then answered (40/0x/02). */
    private void change(int c, Map<String, Object> body, Object id, Object origin, List<byte[]> answers) {
        String table = str(body.get("table"));
        try {
            Map<String, Object> request;
            int changed;
            if (c == 0x03) {
                String columns = str(body.get("columns"));
                String values = str(body.get("values"));
                long row = data.insert(table, columns, values);
                changed = 1;
                if (data.hasRowId(table) && !("$" + columns.toUpperCase() + "$").contains("$ID$")) {
                    // the app's copy takes the id the gateway gave the row
                    columns = "ID$" + columns;
                    values = row + "$" + values;
                }
                request = Json.obj("id", id, "table", table, "columns", columns, "values", values);
            } else if (c == 0x04) {
                changed = data.update(table, str(body.get("columns")), str(body.get("values")),
                        str(body.get("wherecolumns")), str(body.get("wherevalues")));
                request = Json.obj("id", id, "table", table, "columns", body.get("columns"), "values", body.get("values"),
                        "wherecolumns", body.get("wherecolumns"), "wherevalues", body.get("wherevalues"));
            } else {
                changed = data.delete(table, str(body.get("wherecolumns")), str(body.get("wherevalues")));
                request = Json.obj("id", id, "table", table, "wherecolumns", body.get("wherecolumns"),
                        "wherevalues", body.get("wherevalues"));
            }
            if (changed > 0) {
                byte[] frame = Frame.encode(0x40, c, 0x01, request);
                answers.add(frame);
                push(frame, origin);
            }
            answers.add(Frame.encode(0x40, c, 0x02, Json.obj("id", id, "result", true, "reason", "")));
        } catch (Exception e) {
            answers.add(Frame.encode(0x40, c, 0x02, Json.obj("id", id, "result", false, "reason", String.valueOf(e.getMessage()))));
        }
    }

    /** The database file: 40/02/01 {name, length}, then 40/02/02 frames of [result byte][bytes]. */
    private void database(Object id, Object origin, List<byte[]> answers) throws IOException {
        byte[] file = data.bytes();
        answers.add(Frame.encode(0x40, 0x02, 0x01, Json.obj("id", id, "name", DB_NAME, "length", file.length)));
        int chunk = origin == WAN ? WAN_CHUNK : LAN_CHUNK;
        for (int at = 0; at < file.length; at += chunk) {
            int n = Math.min(chunk, file.length - at);
            byte[] body = new byte[n + 1];
            body[0] = 0x01; // 1: data
            System.arraycopy(file, at, body, 1, n);
            answers.add(Frame.encode(0x40, 0x02, 0x02, body));
        }
        out.println("   sending the database: " + file.length + " bytes");
    }

    // ---- device state

    private List<Map<String, Object>> devices(Long id) throws Exception {
        String sql = "select Device.*, DeviceType.Name as TypeName from Device left join DeviceType on Device.DeviceTypeID = DeviceType.ID";
        return id == null ? data.query(sql + " order by Device.ID") : data.query(sql + " where Device.ID = ?", id);
    }

    /** Sets a device's Status for an on/off/open/close/pause/arm/disarm request and answers it. */
    private void switchDevice(int catalog, int method, long device, Object id, Object origin, List<byte[]> answers)
            throws Exception {
        String status = method == 0x01 ? "Open" : method == 0x02 ? "Close" : method == 0x03 ? "Pause" : null;
        if (status == null || devices(device).isEmpty()) {
            // not a device of this gateway or not a state: reported as a fault
            answers.add(Frame.encode(0x20, catalog, 0xFE, Json.obj("id", id, "deviceid", device)));
            return;
        }
        setColumn(device, "Status", status, id, origin, answers);
        tell(0x20, catalog, method, Json.obj("id", id, "deviceid", device), origin, answers);
    }

    /** Changes a Device column and pushes the change (40/04/01) when the value is new. */
    private void setColumn(long device, String column, Object value, Object id, Object origin, List<byte[]> answers)
            throws Exception {
        Map<String, Object> row = devices(device).get(0);
        if (String.valueOf(value).equals(GatewayData.getString(row, column))) {
            return;
        }
        data.execute("update Device set " + column + " = ? where ID = ?", value, device);
        String quoted = value instanceof String ? "\"" + value + "\"" : String.valueOf(value);
        tell(0x40, 0x04, 0x01, Json.obj("id", id, "table", "Device", "columns", column, "values", quoted,
                "wherecolumns", "ID", "wherevalues", String.valueOf(device)), origin, answers);
    }

    /** A frame for the asker that the other clients get as well. */
    private void tell(int cmd, int catalog, int method, Map<String, Object> body, Object origin, List<byte[]> answers) {
        byte[] frame = Frame.encode(cmd, catalog, method, body);
        if (answers != null) {
            answers.add(frame);
        }
        push(frame, answers != null ? origin : null);
    }

    /** The frames that tell a device's state as the app parses them. */
    private List<byte[]> report(Map<String, Object> d, Object id) {
        List<byte[]> frames = new ArrayList<byte[]>();
        long device = GatewayData.getInt(d, "ID");
        String kind = GatewayData.getString(d, "TypeName");
        String status = GatewayData.getString(d, "Status");
        int method = status.equals("Open") ? 0x01 : status.equals("Close") ? 0x02 : status.equals("Pause") ? 0x03 : 0;
        Map<String, Object> body = Json.obj("id", id, "deviceid", device);
        if (status.equals("Fault")) {
            frames.add(Frame.encode(0x20, 0x02, 0x01, body));
        } else if (kind.equals("LightGeneral") || kind.equals("LED")) {
            if (method == 0x01 || method == 0x02) {
                frames.add(Frame.encode(0x20, 0x03, method, body));
            }
            Object[] rgb = colours.get(device);
            if (rgb != null) {
                frames.add(Frame.encode(0x20, 0x03, 0x06, Json.obj("id", id, "deviceid", device, "red", rgb[0],
                        "green", rgb[1], "blue", rgb[2])));
            }
        } else if (kind.equals("Curtain") && method != 0) {
            frames.add(Frame.encode(0x20, 0x04, method, body));
        } else if (kind.equals("Outlet") && (method == 0x01 || method == 0x02)) {
            frames.add(Frame.encode(0x20, 0x08, method, body));
        } else if (kind.startsWith("Security") && (method == 0x01 || method == 0x02)) {
            frames.add(Frame.encode(0x20, 0x06, method, body));
        } else if (kind.startsWith("Sensor")) {
            Object value = GatewayData.get(d, "Value1");
            frames.add(Frame.encode(0x20, 0x09, 0x01, Json.obj("id", id, "deviceid", device, "value1",
                    value == null ? 0 : value)));
        }
        return frames;
    }

    /** A scene sets each of its devices as its SceneDetail rows say (Action 1 open, 0 close). */
    private void runScene(int method, long scene, Object id, Object origin, List<byte[]> answers) throws Exception {
        if (data.one("select ID from Scene where ID = ?", scene) == null) {
            answers.add(Frame.encode(0x20, 0x05, 0x02, Json.obj("id", id, "sceneid", scene)));
            return;
        }
        if (method == 0x01) {
            for (Map<String, Object> step : data.query("select * from SceneDetail where SceneID = ?", scene)) {
                long device = GatewayData.getInt(step, "DeviceID");
                if (devices(device).isEmpty()) {
                    continue;
                }
                setColumn(device, "Status", GatewayData.getInt(step, "Action") == 1 ? "Open" : "Close", id, origin, answers);
                for (byte[] frame : report(devices(device).get(0), id)) {
                    answers.add(frame);
                    push(frame, origin);
                }
            }
        }
        tell(0x20, 0x05, method == 0x01 ? 0x01 : 0x02, Json.obj("id", id, "sceneid", scene), origin, answers);
    }

    /**
     * 40/06/01 {id, count, row0..}: "id$time$source$message$detail$extra$note", newest first, count rows
     * (100 when not asked) from offset, as many as fit in max bytes.
     */
    private byte[] logRows(Object id, long offset, long count, int max) throws Exception {
        List<String> rows = new ArrayList<String>();
        for (Map<String, Object> r : data.query("select * from Log order by ID desc limit ? offset ?", count > 0 ? count : 100, offset)) {
            String row = GatewayData.getInt(r, "ID") + "$" + field(r, "Time") + "$" + field(r, "UserName") + "$"
                    + field(r, "Content") + "$" + field(r, "Module") + "$" + field(r, "Client") + "$" + field(r, "Room");
            rows.add(row);
            if (logFrame(id, rows).length > max) {
                rows.remove(rows.size() - 1);
                break;
            }
        }
        return logFrame(id, rows);
    }

    /** Rows "id$time$deviceid$alarmtype" of the alarms typed on standard input. */
    private byte[] alarmRows(Object id, String time, long count) {
        List<String> rows = new ArrayList<String>();
        for (int i = alarms.size() - 1; i >= 0 && rows.size() < count; i--) {
            if (time.isEmpty() || alarms.get(i).split("\\$")[1].compareTo(time) < 0) {
                rows.add(alarms.get(i));
            }
        }
        Map<String, Object> body = Json.obj("id", id, "count", rows.size());
        for (int i = 0; i < rows.size(); i++) {
            body.put("row" + i, rows.get(i));
        }
        return Frame.encode(0x20, 0x06, 0x05, body);
    }

    private static byte[] logFrame(Object id, List<String> rows) {
        Map<String, Object> body = Json.obj("id", id, "count", rows.size());
        for (int i = 0; i < rows.size(); i++) {
            body.put("row" + i, rows.get(i));
        }
        return Frame.encode(0x40, 0x06, 0x01, body);
    }

    /** '$' and ',' separate the fields of a row, so a field holds neither. */
    private static String field(Map<String, Object> row, String column) {
        return GatewayData.getString(row, column).replace('$', ' ').replace(',', ' ');
    }

    // ---- standard input

    /** One command line, as typed on the standard input. */
    public synchronized void command(String line) {
        String[] w = line.trim().split("\\s+");
        try {
            switch (w[0]) {
                case "":
                    break;
                case "help":
                    out.println("commands: devices | users | alarm <deviceid> [type] | clear <deviceid> | alarmlog"
                            + " | sensor <deviceid> <value> | fault <deviceid> | battery <deviceid> <value> <level>"
                            + " | join <kind> [name] (while the join window is open; kinds: " + kinds() + ")"
                            + " | platform <command> (WAN: 1 ends the app, 2 its command state) | quit");
                    break;
                case "devices":
                    for (Map<String, Object> d : devices(null)) {
                        long device = GatewayData.getInt(d, "ID");
                        Object[] rgb = colours.get(device);
                        out.println(String.format("  %3d %-18s %-16s room %d  %-6s value %s%s%s", device,
                                GatewayData.getString(d, "Name"), GatewayData.getString(d, "TypeName"),
                                GatewayData.getInt(d, "RoomID"), GatewayData.getString(d, "Status"),
                                GatewayData.getString(d, "Value1"),
                                rgb == null ? "" : "  colour " + rgb[0] + "," + rgb[1] + "," + rgb[2],
                                themes.containsKey(device) ? "  theme " + themes.get(device) : ""));
                    }
                    break;
                case "users":
                    for (Map<String, Object> u : data.query("select * from User order by ID")) {
                        out.println(String.format("  %3d %-12s %-24s admin %d frozen %d", GatewayData.getInt(u, "ID"),
                                GatewayData.getString(u, "Name"), GatewayData.getString(u, "EMail"),
                                GatewayData.getInt(u, "IsAdmin"), GatewayData.getInt(u, "IsFreeze")));
                    }
                    break;
                case "alarm": {
                    long device = Long.parseLong(w[1]);
                    int type = w.length > 2 ? Integer.parseInt(w[2]) : 1;
                    String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                    alarms.add((alarms.size() + 1) + "$" + time + "$" + device + "$" + type);
                    tell(0x20, 0x06, 0x03, Json.obj("id", 0, "deviceid", device), null, null);
                    out.println("pushed alarm of device " + device);
                    break;
                }
                case "clear":
                    tell(0x20, 0x06, 0x04, Json.obj("id", 0, "deviceid", Long.parseLong(w[1])), null, null);
                    out.println("pushed alarm cleared of device " + w[1]);
                    break;
                case "alarmlog": {
                    Map<String, Object> body = Json.obj("id", 0, "count", alarms.size());
                    for (int i = 0; i < alarms.size(); i++) {
                        body.put("row" + i, alarms.get(i));
                    }
                    tell(0x20, 0x06, 0x05, body, null, null);
                    out.println("pushed " + alarms.size() + " alarm records");
                    break;
                }
                case "sensor": {
                    long device = Long.parseLong(w[1]);
                    double value = Double.parseDouble(w[2]);
                    setColumn(device, "Value1", value, 0, null, null);
                    tell(0x20, 0x09, 0x01, Json.obj("id", 0, "deviceid", device, "value1", value), null, null);
                    out.println("pushed value " + value + " of device " + device);
                    break;
                }
                case "fault":
                    setColumn(Long.parseLong(w[1]), "Status", "Fault", 0, null, null);
                    tell(0x20, 0x02, 0x01, Json.obj("id", 0, "deviceid", Long.parseLong(w[1])), null, null);
                    out.println("pushed fault of device " + w[1]);
                    break;
                case "battery":
                    tell(0x20, 0x02, 0x02, Json.obj("id", 0, "deviceid", Long.parseLong(w[1]),
                            "battery", Integer.parseInt(w[2]), "level", Integer.parseInt(w[3])), null, null);
                    out.println("pushed battery of device " + w[1]);
                    break;
                case "join":
                    join(w);
                    break;
                case "platform": {
                    // a platform command in the next reply on a TCP link (PacketBuilder's "command")
                    byte[] frame = Frame.encode(0x60, 0x00, 0x00, Json.obj("id", 0, "command", Integer.parseInt(w[1])));
                    synchronized (wanQueue) {
                        wanQueue.addLast(frame);
                    }
                    out.println("platform command " + w[1] + " waits for the app's next WAN frame");
                    break;
                }
                default:
                    out.println("unknown command (help lists them)");
            }
        } catch (Exception e) {
            out.println("failed: " + e + " (help lists the commands)");
        }
    }

    private String kinds() throws Exception {
        StringBuilder sb = new StringBuilder();
        for (Map<String, Object> k : data.query("select Name from DeviceType order by ID")) {
            sb.append(sb.length() == 0 ? "" : " ").append(GatewayData.getString(k, "Name"));
        }
        return sb.toString();
    }

    /** A new device joins while the window is open: its row is pushed, then it is announced (20/01/01). */
    private void join(String[] w) throws Exception {
        if (System.currentTimeMillis() >= windowClosesAt) {
            out.println("the join window is closed (the app opens it from device registration)");
            return;
        }
        Map<String, Object> kind = data.one("select ID, Name from DeviceType where Name = ?", w[1]);
        if (kind == null) {
            out.println("unknown kind " + w[1] + "; kinds: " + kinds());
            return;
        }
        StringBuilder name = new StringBuilder();
        for (int i = 2; i < w.length; i++) {
            name.append(i == 2 ? "" : " ").append(w[i]);
        }
        if (name.length() == 0) {
            name.append("New ").append(w[1]);
        }
        String icon = w[1].toLowerCase() + ".png";
        String mac = Seed.mac();
        int type = GatewayData.getInt(kind, "ID");
        String status = w[1].startsWith("Sensor") ? "Open" : "Close";
        long device = data.execute("insert into Device (Name, RoomID, Mac, Vir, Endpoint, DeviceTypeID, IconPath, Status, Value1, BrandID)"
                + " values (?, 1, ?, '0', 1, ?, ?, ?, 0, 0)", name.toString(), mac, type, icon, status);
        tell(0x40, 0x03, 0x01, Json.obj("id", 0, "table", "Device",
                "columns", "ID$Name$RoomID$Mac$Vir$Endpoint$DeviceTypeID$IconPath$Status$Value1$BrandID",
                "values", device + "$\"" + name + "\"$1$\"" + mac + "\"$\"0\"$1$" + type + "$\"" + icon + "\"$\"" + status + "\"$0$0"),
                null, null);
        tell(0x20, 0x01, 0x01, Json.obj("id", 0, "deviceid", device), null, null);
        out.println("announced device " + device + " (" + name + ", " + w[1] + ")");
    }

    private static long num(Object o) {
        return o instanceof Number ? ((Number) o).longValue() : o == null ? 0 : Long.parseLong(o.toString());
    }

    private static String str(Object o) {
        return o == null ? null : o.toString();
    }
}
