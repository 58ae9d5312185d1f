/*
 * Plain stand-in for the home gateway and its WAN platform (not part of the app).
 * What the stand-in gateway holds besides the app's schema: accounts, rooms, one device of each
 * kind, the three built-in scenes and one more, an IR partner with a TV and an air conditioner,
 * a camera and log rows.
 */
package stubs.gateway;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.SQLException;

final class Seed {
    /** name, password, e-mail, admin, frozen */
    static final String[][] ACCOUNTS = {
        {"admin", "admin123", "admin@home.example", "1", "0"},
        {"user", "user1234", "user@home.example", "0", "0"},
        {"frozen", "frozen12", "frozen@home.example", "0", "1"},
    };

    private Seed() {
    }

    /** The form the app stores and sends passwords in: MD5 of the UTF-8 bytes, 32 lower-case hex digits. */
    static String hash(String password) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static void fill(GatewayData d) throws SQLException {
        for (String[] a : ACCOUNTS) {
            d.execute("insert into User (Name, Password, EMail, Phone1, Phone2, IsAdmin, IsPwdReset, IsFreeze) values (?, ?, ?, ?, ?, ?, 0, ?)",
                    a[0], hash(a[1]), a[2], "5550100", "", Integer.valueOf(a[3]), Integer.valueOf(a[4]));
        }
        long living = room(d, "Living room");
        long bedroom = room(d, "Bedroom");
        long kitchen = room(d, "Kitchen");

        long light = device(d, "Ceiling light", living, "LightGeneral", "light.png", "Close", 0);
        long led = device(d, "LED strip", living, "LED", "led.png", "Close", 0);
        long curtain = device(d, "Curtain", bedroom, "Curtain", "curtain.png", "Close", 0);
        long outlet = device(d, "Outlet", kitchen, "Outlet", "outlet.png", "Close", 0);
        device(d, "Smoke detector", kitchen, "SecuritySmoke", "smoke.png", "Close", 0);
        device(d, "Gas detector", kitchen, "SecurityGas", "gas.png", "Close", 0);
        device(d, "Door sensor", living, "SecurityDoor", "door.png", "Close", 0);
        device(d, "Motion sensor", bedroom, "SecurityInfrared", "infrared.png", "Close", 0);
        device(d, "Temperature", living, "SensorWD", "temperature.png", "Open", 22.5);
        device(d, "Humidity", living, "SensorSD", "humidity.png", "Open", 45);
        long partner = device(d, "IR partner", living, "IRPartner", "irpartner.png", "Open", 0);
        long camera = device(d, "Camera", living, "IPCamera", "camera.png", "Open", 0);

        d.execute("insert into IPCameraDetail (DeviceID, UID, UserName, Password, Chanel, Host, Port) values (?, ?, ?, ?, ?, ?, ?)",
                camera, "STANDIN-000001", "admin", "123456", 0, "127.0.0.1", 8080);
        long tv = d.execute("insert into Appliances (Name, Type, IRPartnerID) values (?, ?, ?)", "TV", "TV", partner);
        long ac = d.execute("insert into Appliances (Name, Type, IRPartnerID) values (?, ?, ?)", "Air conditioner", "AirConditioning", partner);
        d.execute("insert into IRCommand (Name, IRCmdID, AppliancesID, IRPartnerID) values (?, ?, ?, ?)", "Power", 0, tv, partner);
        d.execute("insert into IRCommand (Name, IRCmdID, AppliancesID, IRPartnerID) values (?, ?, ?, ?)", "Power", 1, ac, partner);

        long theme = d.execute("insert into LEDTheme (Name, IsSolidColor, SolidColor, EffectType, IsDefault) values (?, ?, ?, ?, ?)",
                "Warm white", 1, "#FFFFD080", "", 1);
        d.execute("insert into LEDTheme (Name, IsSolidColor, SolidColor, EffectType, IsDefault) values (?, ?, ?, ?, ?)",
                "Party", 0, "", "Flash", 0);
        d.execute("insert into LEDDetail (DeviceID, ThemeID, OpenDelay, CloseDelay) values (?, ?, 0, 0)", led, theme);
        d.execute("insert into ThemeSolidColor (Color, IsLike) values (?, ?)", "#FF0000", 1);
        d.execute("insert into ThemeSolidColor (Color, IsLike) values (?, ?)", "#0000FF", 0);

        // the gateway's three built-in scenes (IDs 1 to 3), then the seed's own
        for (String name : new String[] {"At home", "Sleep", "Leave"}) {
            d.execute("insert into Scene (Name, Status, RoomID, IconPath, IsDefault) values (?, ?, ?, ?, ?)",
                    name, "Close", living, "scene.png", 1);
        }
        long scene = d.execute("insert into Scene (Name, Status, RoomID, IconPath, IsDefault) values (?, ?, ?, ?, ?)",
                "Evening", "Close", living, "scene.png", 0);
        d.execute("insert into SceneDetail (SceneID, DeviceID, Action) values (?, ?, ?)", scene, light, 1);
        d.execute("insert into SceneDetail (SceneID, DeviceID, Action) values (?, ?, ?)", scene, led, 1);
        d.execute("insert into SceneDetail (SceneID, DeviceID, Action) values (?, ?, ?)", scene, curtain, 0);
        d.execute("insert into Favorite (ContentID, ContentType, Sequence) values (?, ?, ?)", scene, "Scene", 1);
        d.execute("insert into Favorite (ContentID, ContentType, Sequence) values (?, ?, ?)", outlet, "Device", 2);

        d.execute("insert into Schedule (DeviceID, OpenTime, OpenTimeIsPen, CloseTime, CloseTimeIsPen, IsMondayOpen, IsTuesdayOpen,"
                + " IsWednesdayOpen, IsThursdayOpen, IsFridayOpen, IsSaturdayOpen, IsSundayOpen, IsScheduleOpen)"
                + " values (?, ?, 1, ?, 1, 1, 1, 1, 1, 1, 0, 0, 1)", outlet, "2026-12-14 07:00:00", "2026-12-14 08:00:00");

        log(d, "2026-12-14 07:30:12", "User login", "admin", "Android");
        log(d, "2026-12-14 07:31:40", "Turn on Ceiling light", "admin", "Android");
        log(d, "2026-12-14 18:02:05", "Run scene Evening", "user", "Android");
        log(d, "2026-12-14 22:15:47", "Door sensor alarm", "gateway", "Gateway");
        log(d, "2026-12-15 06:45:00", "User logout", "user", "Android");
    }

    private static long room(GatewayData d, String name) throws SQLException {
        return d.execute("insert into Room (Name, IsDefault) values (?, 0)", name);
    }

    private static long device(GatewayData d, String name, long room, String kind, String icon, String status, double value)
            throws SQLException {
        return d.execute("insert into Device (Name, RoomID, Mac, Vir, Endpoint, DeviceTypeID, IconPath, Status, Value1, BrandID)"
                + " values (?, ?, ?, ?, ?, (select ID from DeviceType where Name = ?), ?, ?, ?, 0)",
                name, room, mac(), "0", 1, kind, icon, status, value);
    }

    private static int macs = 0;

    /** A made-up Zigbee address per device. */
    static synchronized String mac() {
        return String.format("00-12-4B-00-00-00-00-%02X", ++macs);
    }

    private static void log(GatewayData d, String time, String content, String user, String client) throws SQLException {
        d.execute("insert into Log (Time, Content, Module, UserName, Client, Room, Status) values (?, ?, ?, ?, ?, ?, ?)",
                time, content, "", user, client, "", "");
    }
}
