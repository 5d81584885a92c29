// Stands in for the dashcam (its Config.cgi commands, settings menu, SD-card files and firmware
// upload) and for the cloud (PathJson, config JSON, update .bin files and the new app, help and protocol pages),
// answering on 127.0.0.1 from its own state and from folders under a root directory.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Answers HTTP on the loopback address once start has run; port, host and stop rely on it. The
 * constructor loads cammenu.xml, fills the settings and cloud config, and seeds any missing SD
 * folders with timestamped files. Each Config.cgi query is decoded, logged in requests, and routed
 * by its action under the instance lock. Menu values are checked against the items read from
 * cammenu.xml, and Wi-Fi names and keys wait in pending until reactivate. FWupload parts are held
 * by base name and joined in counter order into root/upload/ when the "end" part arrives.
 */
public class DashcamServer {

    /** File properties (folders under root, each with FRONT and REAR). A listing is
     *  /cgi-bin/Config.cgi?action=dir|reardir&property=<one of these>&format=all&backward=1&count=20&from=N,
     *  answered as XML whose root element is the property; a file's name is /SD/<property>/<front|rear>/<file>. */
    public static final String NORMAL = "Normal";
    public static final String EVENT = "Event";
    public static final String PHOTO = "Photo";
    public static final String GSENSOR = "Gsensor";
    public static final String FRONT = "front";
    public static final String REAR = "rear";
    /** The brand in Camera.Menu.FWversion. */
    public static final String BRAND = "NORLA_X1";
    /** Seconds a video clip lasts unless the server recorded it itself. */
    public static final int CLIP_SECONDS = 60;

    private static final String[] PROPERTIES = {NORMAL, EVENT, PHOTO, GSENSOR};
    private static final String[] LANGUAGES = {"CHT", "CHS", "EN", "VI", "RU"};
    private static final String OK = "0\nOK\n";
    private static final Pattern CHUNK = Pattern.compile("^(.*?)(\\d+)(end)?$");

    private final File root;
    private HttpServer server;
    private ExecutorService executor;

    private final Map<String, String> settings = new LinkedHashMap<>();
    private final Map<String, String> pending = new LinkedHashMap<>();
    /** set name -> [key, allowed ids...], from cammenu.xml */
    private final Map<String, List<String>> menus = new HashMap<>();
    private final byte[] cammenu;
    private boolean rearPresent = true;
    private long clockOffset;
    private long recordStart;
    private final Set<String> locked = new HashSet<>();
    private final Map<String, Integer> seconds = new HashMap<>();
    private final Map<String, TreeMap<Integer, byte[]>> chunks = new HashMap<>();
    private final List<String> uploadParts = new ArrayList<>();
    private final List<File> uploads = new ArrayList<>();
    private final List<String> requests = new ArrayList<>();
    private final Map<String, byte[]> bins = new LinkedHashMap<>();
    private final Map<String, Object> config = new LinkedHashMap<>();

    public DashcamServer(File root) throws IOException {
        this.root = root;
        try (InputStream in = DashcamServer.class.getResourceAsStream("cammenu.xml")) {
            cammenu = in.readAllBytes();
        }
        settings.put("Camera.Menu.FWversion", BRAND + ",V1.0.0,2024-01-01,0,D1.0,R1.0");
        readMenu();
        settings.put("Camera.Menu.SD0", "READY");
        settings.put("Camera.Preview.MJPEG.status.record", "Standby");
        settings.put("Camera.Preview.MJPEG.status.mode", "Videomode");
        settings.put("Camera.Preview.RTSP.av", "0");
        settings.put("Camera.Preview.Source.1.Camid", FRONT);
        settings.put("Camera.Preview.Adas.Enable", "0");
        settings.put("Net.WIFI_STA.AP.Switch", "ENABLE");
        settings.put("Net.WIFI_AP.SSID", "DVR-NORLA");
        settings.put("Net.WIFI_AP.CryptoKey", "12345678");
        settings.put("Net.WIFI_STA.SSID", "PHONE-HOTSPOT");
        settings.put("Net.WIFI_STA.CryptoKey", "87654321");

        bins.put("rom.bin", bytes("rom.bin", 300 * 1024));
        bins.put("data.bin", bytes("data.bin", 250 * 1024));
        bins.put("radar.bin", bytes("radar.bin", 200 * 1024));
        bins.put("app.apk", bytes("app.apk", 150 * 1024));
        config.put("apkVersionCode", 2);
        config.put("apkUrl", "/bin/app.apk");
        config.put("apkVersionName", "1.1");
        config.put("romUrl", "/bin/rom.bin");
        config.put("dvrRomVersionCode", 2);
        config.put("dvrRomVersionName", "V1.0.2");
        config.put("dataUrl", "/bin/data.bin");
        config.put("dataRomVersionCode", 2);
        config.put("dataVersionName", "D1.1");
        config.put("radarUrl", "/bin/radar.bin");
        config.put("radarVersionCode", 2);
        config.put("radarVersionName", "R1.1");
        for (String page : new String[]{"help", "protocol", "connect"}) {
            for (String lang : LANGUAGES) {
                config.put(page + "Url_" + lang, "/" + page + "/" + lang + ".html");
            }
        }
        seed();
    }

    public DashcamServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "dashcam-standin");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** 127.0.0.1:port, the value for the app's "cameraHost" setting ("http://" + host() for "cloudBase"). */
    public String host() {
        return "127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    // ---- state the tests read and set ----

    public synchronized String setting(String key) {
        return settings.get(key);
    }

    /** A null value removes the setting, so that asking for it gets 703. */
    public synchronized void setSetting(String key, String value) {
        if (value == null) settings.remove(key); else settings.put(key, value);
    }

    /** A Wi-Fi name or key sent but not yet applied by reactivate. */
    public synchronized String pendingSetting(String key) {
        return pending.get(key);
    }

    public synchronized boolean sdReady() {
        return "READY".equals(settings.get("Camera.Menu.SD0"));
    }

    public synchronized void setSdReady(boolean ready) {
        settings.put("Camera.Menu.SD0", ready ? "READY" : "ERROR");
    }

    public synchronized boolean rearPresent() {
        return rearPresent;
    }

    public synchronized void setRearPresent(boolean present) {
        rearPresent = present;
    }

    /** The camera clock (phone time after a time sync). */
    public synchronized long cameraTime() {
        return System.currentTimeMillis() + clockOffset;
    }

    public File filesDir() {
        return root;
    }

    public File folder(String property, boolean rear) {
        return new File(root, property + "/" + (rear ? REAR : FRONT));
    }

    /** Adds a file (a JPEG for *.JPG, else clip bytes) with the given time; locked = read-only. */
    public synchronized File addFile(String property, boolean rear, String fileName, long time, boolean locked) throws IOException {
        File file = new File(folder(property, rear), fileName);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), fileName.toUpperCase(Locale.US).endsWith(".JPG") ? jpeg() : bytes(fileName, 48 * 1024));
        file.setLastModified(time);
        if (locked) {
            this.locked.add(name(file));
        }
        return file;
    }

    /** Files joined from FWupload.cgi chunks, in root/upload/. */
    public synchronized List<File> uploads() {
        return new ArrayList<>(uploads);
    }

    /** Every chunk file name received, in order (retries included). */
    public synchronized List<String> uploadParts() {
        return new ArrayList<>(uploadParts);
    }

    /** Query strings received at Config.cgi, decoded, in order. */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    /** The bytes the cloud serves as /bin/rom.bin, data.bin, radar.bin, app.apk. */
    public byte[] bin(String name) {
        return bins.get(name);
    }

    /** The cloud's config values; a string starting with "/" is served as a URL on this server. */
    public Map<String, Object> config() {
        return config;
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.equals("/cgi-bin/Config.cgi")) {
                text(ex, 200, command(params(ex.getRequestURI().getRawQuery())));
            } else if (path.equals("/cgi-bin/FWupload.cgi") && ex.getRequestMethod().equals("POST")) {
                String reply = upload(ex.getRequestHeaders().getFirst("Content-Type"), ex.getRequestBody().readAllBytes());
                text(ex, reply.equals(OK) ? 200 : 400, reply);
            } else if (path.equals("/cdv/cammenu.xml")) {
                send(ex, "text/xml; charset=UTF-8", cammenu);
            } else if (path.startsWith("/SD/")) {
                File file = new File(root, path.substring(4));
                if (!file.isFile() || !file.getCanonicalPath().startsWith(root.getCanonicalPath() + File.separator)) {
                    text(ex, 404, "404\nNot Found\n");
                } else {
                    send(ex, path.toUpperCase(Locale.US).endsWith(".JPG") ? "image/jpeg" : "video/quicktime", Files.readAllBytes(file.toPath()));
                }
            } else if (path.matches("/download_wifi_device/[^/]+/PathJson.json")) {
                send(ex, "application/json; charset=UTF-8",
                        ("{\"PathJson\": \"http://" + host() + "/config/config.json\"}\n").getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/config/config.json")) {
                send(ex, "application/json; charset=UTF-8", configJson().getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/bin/") && bins.containsKey(path.substring(5))) {
                send(ex, "application/octet-stream", bins.get(path.substring(5)));
            } else if (path.matches("/(help|protocol|connect)/(CHT|CHS|EN|VI|RU)\\.html")) {
                String title = path.substring(1, path.indexOf('/', 1)) + " " + path.substring(path.lastIndexOf('/') + 1, path.length() - 5);
                send(ex, "text/html; charset=UTF-8", ("<!DOCTYPE html>\n<html><head><meta charset=\"UTF-8\"><title>" + title
                        + "</title></head>\n<body><h1>" + title + "</h1>\n<p>DVTime " + title + " page.</p></body></html>\n").getBytes(StandardCharsets.UTF_8));
            } else {
                text(ex, 404, "404\nNot Found\n");
            }
        } catch (Exception e) {
            e.printStackTrace();
            text(ex, 500, "500\nERR\n");
        } finally {
            ex.close();
        }
    }

    /** Query pairs in order, decoded; empty parts (a trailing &) are skipped, unknown names are ignored later. */
    private static List<String[]> params(String rawQuery) throws IOException {
        List<String[]> list = new ArrayList<>();
        for (String part : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            String name = eq < 0 ? part : part.substring(0, eq);
            String value = eq < 0 ? "" : part.substring(eq + 1);
            list.add(new String[]{URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8")});
        }
        return list;
    }

    private static String first(List<String[]> params, String name, String orElse) {
        for (String[] p : params) {
            if (p[0].equals(name)) return p[1];
        }
        return orElse;
    }

    private static List<String> all(List<String[]> params, String name) {
        List<String> values = new ArrayList<>();
        for (String[] p : params) {
            if (p[0].equals(name)) values.add(p[1]);
        }
        return values;
    }

    private synchronized String command(List<String[]> params) throws IOException {
        StringBuilder log = new StringBuilder();
        for (String[] p : params) log.append(log.length() == 0 ? "" : "&").append(p[0]).append('=').append(p[1]);
        requests.add(log.toString());
        String action = first(params, "action", "");
        List<String> properties = all(params, "property");
        if (properties.isEmpty()) return error(703);
        switch (action) {
            case "get":
                return get(properties);
            case "set":
                return set(properties, all(params, "value"));
            case "dir":
            case "reardir":
                return list(properties.get(0), action.equals("reardir"),
                        Integer.parseInt(first(params, "from", "0")), Integer.parseInt(first(params, "count", "20")));
            case "del":
                return delete(properties.get(0));
            case "snapshot":
                if (!sdReady()) return error(718);
                long now = cameraTime();
                addFile(PHOTO, false, new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(now)
                        + "_" + requests.size() + ".JPG", now, false);
                return OK;
            case "record":
                return record();
            case "reactivate":
                settings.putAll(pending);
                pending.clear();
                return OK;
            case "find":
                return OK;
            default:
                return error(703);
        }
    }

    /** One "0\nOK\n" block per property; a property ending in ".*" lists every key under it. */
    private String get(List<String> properties) {
        Map<String, String> values = new LinkedHashMap<>(settings);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(cameraTime());
        String ts = "Camera.Preview.MJPEG.TimeStamp.";
        values.put(ts + "year", "" + c.get(Calendar.YEAR));
        values.put(ts + "month", "" + (c.get(Calendar.MONTH) + 1));
        values.put(ts + "day", "" + c.get(Calendar.DAY_OF_MONTH));
        values.put(ts + "hour", "" + c.get(Calendar.HOUR_OF_DAY));
        values.put(ts + "minute", "" + c.get(Calendar.MINUTE));
        values.put(ts + "second", "" + c.get(Calendar.SECOND));
        StringBuilder reply = new StringBuilder();
        for (String property : properties) {
            StringBuilder lines = new StringBuilder();
            for (Map.Entry<String, String> e : values.entrySet()) {
                boolean match = property.endsWith(".*")
                        ? e.getKey().startsWith(property.substring(0, property.length() - 1))
                        : e.getKey().equals(property);
                if (match) lines.append(e.getKey()).append('=').append(e.getValue()).append('\n');
            }
            reply.append(lines.length() == 0 ? error(703) : OK + lines);
        }
        return reply.toString();
    }

    /** property/value pairs; the first refused one answers its error code. */
    private String set(List<String> properties, List<String> values) {
        if (values.size() != properties.size()) return error(703);
        for (int i = 0; i < properties.size(); i++) {
            String property = properties.get(i);
            String value = values.get(i);
            List<String> menu = menus.get(property);
            if (menu != null) {
                if (!menu.subList(1, menu.size()).contains(value)) return error(703);
                settings.put(menu.get(0), value);
            } else if (property.equals("Camera.Preview.Source.1.Camid")) {
                if (value.equals(REAR) && !rearPresent) return error(709);
                if (!value.equals(FRONT) && !value.equals(REAR)) return error(703);
                settings.put(property, value);
            } else if (property.equals("Time")) {
                try {
                    clockOffset = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).parse(value).getTime() - System.currentTimeMillis();
                } catch (Exception e) {
                    return error(703);
                }
            } else if (property.matches("Net\\.WIFI_(AP|STA)\\.SSID") && !value.isEmpty() && value.length() <= 32
                    || property.matches("Net\\.WIFI_(AP|STA)\\.CryptoKey") && value.length() >= 8 && value.length() <= 63) {
                pending.put(property, value);
            } else {
                return error(703);
            }
        }
        return OK;
    }

    private String record() throws IOException {
        if (!sdReady()) return error(718);
        String key = "Camera.Preview.MJPEG.status.record";
        if (settings.get(key).equals("Recording")) {
            settings.put(key, "Standby");
            long start = recordStart + clockOffset;
            File clip = addFile(NORMAL, false, new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(start) + "_F.MOV", start, false);
            seconds.put(name(clip), (int) Math.max(1, (System.currentTimeMillis() - recordStart) / 1000));
        } else {
            settings.put(key, "Recording");
            recordStart = System.currentTimeMillis();
        }
        return OK;
    }

    private String list(String property, boolean rear, int from, int count) {
        if (!Arrays.asList(PROPERTIES).contains(property)) return error(703);
        if (!sdReady()) return error(718);
        File[] files = rear && !rearPresent ? null : folder(property, rear).listFiles(File::isFile);
        List<File> sorted = new ArrayList<>(files == null ? Collections.emptyList() : Arrays.asList(files));
        sorted.sort((a, b) -> a.lastModified() != b.lastModified()
                ? Long.compare(b.lastModified(), a.lastModified()) : b.getName().compareTo(a.getName()));
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<" + property + ">\n");
        for (File f : sorted.subList(Math.min(from, sorted.size()), Math.min(from + count, sorted.size()))) {
            String name = name(f);
            String ext = f.getName().substring(f.getName().lastIndexOf('.') + 1).toLowerCase(Locale.US);
            int secs = ext.equals("jpg") ? 0 : seconds.getOrDefault(name, CLIP_SECONDS);
            xml.append("<file>\n<name>").append(escape(name)).append("</name>\n<format time=\"").append(secs).append("\">")
                    .append(ext).append("</format>\n<size>").append(f.length()).append("</size>\n<attr>")
                    .append(locked.contains(name) ? "RO" : "RW").append("</attr>\n<time>")
                    .append(time.format(f.lastModified())).append("</time>\n</file>\n");
        }
        return xml.append("</").append(property).append(">\n").toString();
    }

    private String delete(String name) throws IOException {
        if (!name.startsWith("/SD/")) return error(703);
        File file = new File(root, name.substring(4));
        if (!file.isFile() || !file.getCanonicalPath().startsWith(root.getCanonicalPath() + File.separator)) return error(703);
        if (locked.contains(name)) return error(723);
        return file.delete() ? OK : error(703);
    }

    /** One multipart part "file" named <base><counter>[end]; the "end" part joins the chunks into root/upload/<base>. */
    private synchronized String upload(String contentType, byte[] body) throws IOException {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType == null ? "" : contentType);
        if (!b.find()) return error(703);
        String fileName = null;
        byte[] data = null;
        byte[] next = ("\r\n--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, ("--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1), 0);
        while (pos >= 0 && fileName == null) {
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), pos);
            int end = headerEnd < 0 ? -1 : indexOf(body, next, headerEnd + 4);
            if (end < 0) break;
            String headers = new String(body, pos, headerEnd - pos, StandardCharsets.ISO_8859_1);
            Matcher m = Pattern.compile("filename=\"([^\"]+)\"").matcher(headers);
            if (Pattern.compile("[;\\s]name=\"file\"").matcher(headers).find() && m.find()) {
                fileName = m.group(1);
                data = Arrays.copyOfRange(body, headerEnd + 4, end);
            }
            pos = end + 2;
        }
        Matcher chunk = CHUNK.matcher(fileName == null ? "" : fileName);
        if (!chunk.matches() || chunk.group(1).isEmpty()) return error(703);
        uploadParts.add(fileName);
        String base = chunk.group(1);
        chunks.computeIfAbsent(base, k -> new TreeMap<>()).put(Integer.parseInt(chunk.group(2)), data);
        if (chunk.group(3) != null) {
            File file = new File(root, "upload/" + base);
            file.getParentFile().mkdirs();
            try (OutputStream out = Files.newOutputStream(file.toPath())) {
                for (byte[] part : chunks.remove(base).values()) out.write(part);
            }
            uploads.add(file);
        }
        return OK;
    }

    // ---- helpers ----

    private static String error(int code) {
        return code + "\nERR\n";
    }

    private String name(File file) {
        return "/SD/" + root.toPath().relativize(file.toPath()).toString().replace(File.separatorChar, '/');
    }

    private String configJson() {
        StringBuilder json = new StringBuilder("{\n");
        int i = 0;
        for (Map.Entry<String, Object> e : config.entrySet()) {
            Object v = e.getValue();
            String s = v instanceof String && ((String) v).startsWith("/") ? "http://" + host() + v : String.valueOf(v);
            json.append("    \"").append(e.getKey()).append("\": ")
                    .append(v instanceof Number ? s : "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"")
                    .append(++i < config.size() ? ",\n" : "\n");
        }
        return json.append("}\n").toString();
    }

    private void readMenu() throws IOException {
        try {
            NodeList list = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new java.io.ByteArrayInputStream(cammenu)).getElementsByTagName("menu");
            for (int i = 0; i < list.getLength(); i++) {
                Element menu = (Element) list.item(i);
                List<String> entry = new ArrayList<>();
                entry.add(menu.getAttribute("key"));
                NodeList items = menu.getElementsByTagName("item");
                for (int j = 0; j < items.getLength(); j++) entry.add(((Element) items.item(j)).getAttribute("id"));
                menus.put(menu.getAttribute("property"), entry);
                settings.put(menu.getAttribute("key"), menu.getAttribute("default"));
            }
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    /** Folders that do not exist yet get a few files each, over two days, newest an hour ago. */
    private void seed() throws IOException {
        long hour = 3600_000L;
        long now = System.currentTimeMillis() / 1000 * 1000;
        SimpleDateFormat stamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US);
        for (int p = 0; p < PROPERTIES.length; p++) {
            for (boolean rear : new boolean[]{false, true}) {
                if (folder(PROPERTIES[p], rear).exists()) continue;
                folder(PROPERTIES[p], rear).mkdirs();
                for (int i = 0; i < (rear ? 2 : 3); i++) {
                    long time = now - (1 + p + i * 13) * hour;
                    String ext = PROPERTIES[p].equals(PHOTO) ? ".JPG" : ".MOV";
                    addFile(PROPERTIES[p], rear, stamp.format(time) + (rear ? "_R" : "_F") + ext, time,
                            PROPERTIES[p].equals(EVENT) && i == 1);
                }
            }
        }
    }

    private static byte[] jpeg() throws IOException {
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 48; y++) {
            for (int x = 0; x < 64; x++) image.setRGB(x, y, (x * 4) << 16 | (y * 5) << 8 | 0x80);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    private static byte[] bytes(String seed, int size) {
        byte[] data = new byte[size];
        new java.util.Random(seed.hashCode()).nextBytes(data);
        return data;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void text(HttpExchange ex, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    /** 200 with Content-Length, or 206 for a "Range: bytes=a-[b]" request. */
    private static void send(HttpExchange ex, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        String range = ex.getRequestHeaders().getFirst("Range");
        Matcher m = Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range == null ? "" : range);
        int from = 0;
        int to = data.length - 1;
        int status = 200;
        if (m.matches() && Integer.parseInt(m.group(1)) < data.length
                && (m.group(2).isEmpty() || Integer.parseInt(m.group(2)) >= Integer.parseInt(m.group(1)))) {
            from = Integer.parseInt(m.group(1));
            to = m.group(2).isEmpty() ? to : Math.min(to, Integer.parseInt(m.group(2)));
            status = 206;
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
        }
        if (ex.getRequestMethod().equals("HEAD")) {
            ex.getResponseHeaders().set("Content-Length", "" + (to - from + 1));
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, to - from + 1);
        ex.getResponseBody().write(data, from, to - from + 1);
    }
}
