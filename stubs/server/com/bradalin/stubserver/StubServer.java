// Stand-in for the merchant backend (business-api) of the car-rental / used-car service, which can't be
// had here: a small working server on 127.0.0.1 (JDK HttpServer + Gson, in-memory store) that serves
// every path the app's Retrofit interfaces declare under business-api/api/, computes each answer from
// what it stores and plays the platform's reviewer. Its own extra call POST stub/inquiry plays the
// customer app asking about a used car. Uploaded files are served back under /files/<name>.
package com.bradalin.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public final class StubServer {
    static final String API = "/business-api/api/";
    /** The app clears the user and goes to login on a code-500 answer whose msg contains 登录失效 (AppTransformerImpl, CoroutinePresenter). */
    static final String EXPIRED = "登录失效，请重新登录";
    static final int PAGE_SIZE = 10;
    static final Gson GSON = new Gson();
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    static final DateTimeFormatter SENT_DAY = DateTimeFormatter.ofPattern("yyyy-M-d");
    /** Calls answered without a session: version check, send code, login, city list, the customer app's inquiry. */
    static final Set<String> PUBLIC = new LinkedHashSet<>(Arrays.asList(
            "passageway/settingList", "appMerChant/sendcode", "appMerChant/landingregistration", "appMerChant/cityList", "stub/inquiry"));

    // ---------------------------------------------------------------- stored records (Gson names = the app's field names)
    static final class Merchant { String id; String phone; String portrait = ""; int rentType; String time; int type; int useType; }
    static final class Session { int merchant; LocalDateTime expire; }
    static final class Account {
        String address = "", businesscard = "", certificatenumber = "", contactnumber = ""; int id; String location = "";
        int merchantId; String name = "", otherside = "", portrait = "", positive = ""; int state; String time; int type; String username = "";
    }
    static final class City { int id; String city; City(int id, String city) { this.id = id; this.city = city; } }
    static final class CarBrand {
        String address = ""; String brand; int id; String pictureAddress = ""; String series; String sort; String time;
        String vehicleType; boolean isChecked;
    }
    /** Rental car. statue "0" in review, "1" approved, "2" refused, "3" forced off; type 1 listed, 2 delisted by merchant, 3 deleted, 4 delisted by system. */
    static final class RentalCar {
        String address = "", brandModel = "", contactnumber = ""; int dailyRent; String displacement = "", drivingLicense = "", energyType = "", id;
        int merchantId, monthlyRent; String name = "", numberseats = "", orderQuantity = "0", pictureAddress = "", platenumber = "", statue = "0", time,
                timeMarket = "", transmissioncase = ""; int type; String vehiclePhoto = "", vehicleType = "", vinCode = "";
        int weeklyRent, whether, whetherx; boolean isCheck;
    }
    /** Rental order. state 0 booked, 1 picked up, 2 returned; whether is worked out on reading (1..6, core/AppExtension.orderStatus). */
    static final class Order {
        String brandModel; int count = 1, dailyrent, days; String displacement, driverName, driverPhone; int earnestmoney; String energyType;
        int id, informationId; String merchantAddress; int merchantId; String merchantName, merchantPhone; int merchantType = 1;
        String numberseats; int paymentType = 1; String pickupacarTime, pictureAddress, platenumber, returncarTime; int state;
        String time, timeMarket; int totalamount; String transmissioncase; int type = 1, userId, whether;
    }
    /** Used car. statue 0 in review, 1 approved, 2 refused; whether 1 on sale, 2 delisted by merchant, 5 delisted by system. */
    static final class UsedCar {
        int belonging; String brandModel = "", cardescribe = "", colour = "", displacement = ""; int distinguish = 1;
        String drivingLicense = "", energyType = "", expireTime = "", firstTime = "", follow = ""; int frequency, id;
        String location = "", marketingPersonnel = ""; int merchantId; String mileage = "", numberseats = "", phone = ""; int price;
        String purchaseTime = "", standard = ""; int statue; String time = "", timeMarket = "", timex = "", transmissioncase = "";
        int type; String vehiclePhoto = "", vehicleType = "", vinCode = ""; int whether; boolean isCheck;
        transient boolean sold;
    }
    /** Customer inquiry. type 0 待回访, 1 待看车, 2 待交易, 3 已完成. */
    static final class Inquiry {
        int id, merchantId; String remarks = ""; String time; int type, usedcarId; UsedCar usedcarInformationEntity; int userId;
        String userName, userPhone;
        transient List<Integer> cars = new ArrayList<>();
        transient List<Record> records = new ArrayList<>();
    }
    static final class Record { int id, inquiryId; String record, time, timex; int type; }
    static final class PayAccount { String account, belonging = "支付宝"; int id; String idNumber; int merchantId; String name; int statue = 1; String time; int type; }
    /** Collection record; type 1 collected, 2 failed (with reason). */
    static final class MoneyLog {
        String account, belonging, brandModel, code; int dailyrent; String days, driverName, driverPhone, earnestmoney; int id;
        String idNumber, merchantId, merchantName, merchantPhone, name, oid, outTime, outTimex, pickupacarTime, pid, platenumber, reason,
                returncarTime; int statue = 1; String time, timex; int totalamount, type; String vehiclePhoto; int whether;
    }
    /** A refusal message; type 1 merchant application, 2 rental car, 3 used car. */
    static final class SysMsg { String content; int id, merchantId; String name, reason, time; int type; String userTime; }
    static final class Version {
        int id = 1; String merchantandroiddownload = ""; int merchantandroidtype = 1; String merchantiosdownload = ""; int merchantiostype = 1;
        String merchantiosversion = "101", merchantversion = "101", userandroiddownload = ""; int userandroitype = 1;
        String useriosdownload = ""; int useriostype = 1; String useriosversion = "101", userversion = "101";
    }
    static final class StoredFile { final byte[] bytes; final String type; StoredFile(byte[] b, String t) { bytes = b; type = t; } }
    static final class FilePart { String field, filename, type; byte[] bytes; }

    /** One call: its parameters (query, form or multipart text), its files, and the session it came with. */
    static final class Req {
        final Map<String, String> p = new LinkedHashMap<>();
        final List<FilePart> files = new ArrayList<>();
        String session;
        boolean has(String k) { return p.containsKey(k) && !p.get(k).trim().isEmpty(); }
        String s(String k) { String v = p.get(k); return v == null ? "" : v.trim(); }
        int i(String k, int def) {
            try { return has(k) ? (int) Math.round(Double.parseDouble(s(k))) : def; } catch (NumberFormatException e) { return def; }
        }
    }
    static final class Fail extends RuntimeException { Fail(String msg) { super(msg, null, false, false); } }
    interface Handler { JsonObject handle(Req r, Merchant m); }

    // ---------------------------------------------------------------- state
    private final HttpServer http;
    private final ExecutorService pool;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Integer> seq = new HashMap<>();
    private final List<Merchant> merchants = new ArrayList<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, String> loginCodes = new HashMap<>(), payCodes = new HashMap<>(), lastCodes = new HashMap<>();
    private final List<Account> accounts = new ArrayList<>();
    private final List<City> cities = new ArrayList<>();
    private final List<CarBrand> models = new ArrayList<>();
    private final List<RentalCar> cars = new ArrayList<>();
    private final List<Order> orders = new ArrayList<>();
    private final Map<String, Integer> orderTokens = new HashMap<>();
    private final List<UsedCar> usedCars = new ArrayList<>();
    private final List<Inquiry> inquiries = new ArrayList<>();
    private final Map<String, Integer> customers = new HashMap<>();
    private final List<PayAccount> payAccounts = new ArrayList<>();
    private final List<MoneyLog> moneyLogs = new ArrayList<>();
    private final List<SysMsg> messages = new ArrayList<>();
    private final Map<String, StoredFile> files = new HashMap<>();
    private final Version version = new Version();

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newCachedThreadPool();
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        seed();
        routes();
    }

    public static StubServer start(int port) {
        try {
            StubServer s = new StubServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("stub server could not bind 127.0.0.1:" + port, e);
        }
    }

    public int port() { return http.getAddress().getPort(); }
    public String baseUrl() { return "http://127.0.0.1:" + port() + API; }
    public void stop() { http.stop(0); pool.shutdownNow(); }

    /** The last code "sent by SMS" to this phone (login or payout account), as printed on the console. */
    public synchronized String lastCode(String phone) { return lastCodes.get(phone); }

    /** Makes the server announce another current app version (e.g. to show the update dialog). */
    public synchronized void setAppVersion(String merchantVersion) { version.merchantversion = merchantVersion; }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(s.baseUrl());
    }

    // ---------------------------------------------------------------- transport
    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                StoredFile f;
                synchronized (this) { f = files.get(path.substring("/files/".length())); }
                if (f == null) { send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8)); return; }
                send(ex, 200, f.type, f.bytes);
                return;
            }
            if (!path.startsWith(API)) { send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8)); return; }
            Req r = parse(ex);
            JsonObject answer;
            synchronized (this) {
                try {
                    answer = call(path.substring(API.length()), r, ex.getRequestHeaders().getFirst("token"));
                } catch (Fail f) {
                    answer = error(f.getMessage());
                }
            }
            if (answer == null) { send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8)); return; }
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(error("服务器错误：" + e)).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private JsonObject call(String name, Req r, String headerToken) {
        Handler h = routes.get(name);
        if (h == null) return null;
        if (PUBLIC.contains(name)) return h.handle(r, null);
        // The app's AppCustomParams puts the stored token into each request as header "token".
        if (!live(headerToken)) return error(EXPIRED);
        r.session = headerToken;
        return h.handle(r, merchant(sessions.get(headerToken).merchant));
    }

    private boolean live(String token) {
        Session s = token == null ? null : sessions.get(token);
        if (s != null && s.expire.isBefore(LocalDateTime.now())) { sessions.remove(token); return false; }
        return s != null;
    }

    private static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        form(ex.getRequestURI().getRawQuery(), r.p);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type;
        String lower = type.toLowerCase();
        if (body.length == 0) return r;
        if (lower.startsWith("multipart/")) {
            Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
            if (b.find()) multipart(body, b.group(1), r);
        } else {
            form(new String(body, StandardCharsets.UTF_8), r.p);
        }
        return r;
    }

    private static void form(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        try {
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                into.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        } catch (java.io.UnsupportedEncodingException e) { throw new IllegalStateException(e); }
    }

    /** Splits a multipart body at its boundary; parts with a filename become files (their odd "multipart/form-data" part type is not nested). */
    private static void multipart(byte[] body, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2;
            int next = indexOf(body, delim, start);
            int head = indexOf(body, blank, start);
            if (next < 0 || head < 0 || head > next) break;
            String headers = new String(body, start, head - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, head + 4, Math.max(head + 4, next - 2));
            Matcher name = Pattern.compile("(?i)(?:^|;)\\s*name=\"([^\"]*)\"").matcher(headers.replace("\r\n", ";"));
            Matcher file = Pattern.compile("(?i)filename=\"([^\"]*)\"").matcher(headers);
            Matcher ct = Pattern.compile("(?im)^content-type:\\s*(.+)$").matcher(headers);
            String field = name.find() ? name.group(1) : "";
            if (file.find()) {
                FilePart f = new FilePart();
                f.field = field; f.filename = file.group(1); f.bytes = content;
                f.type = ct.find() ? ct.group(1).trim() : "";
                r.files.add(f);
            } else {
                r.p.put(field, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
    }

    // ---------------------------------------------------------------- envelope and helpers
    static JsonObject ok(Object... keyValues) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.addProperty("msg", "success");
        for (int i = 0; i < keyValues.length; i += 2) o.add((String) keyValues[i], GSON.toJsonTree(keyValues[i + 1]));
        return o;
    }

    static JsonObject error(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 500);
        o.addProperty("msg", msg);
        return o;
    }

    private int next(String kind) { int n = seq.getOrDefault(kind, 0) + 1; seq.put(kind, n); return n; }
    static String now() { return LocalDateTime.now().format(STAMP); }
    static <T> List<T> page(List<T> all, int page) {
        int from = Math.max(0, page) * PAGE_SIZE;
        return from >= all.size() ? Collections.<T>emptyList() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
    }
    static <T> List<T> filter(List<T> all, Predicate<T> p) { return all.stream().filter(p).collect(Collectors.toList()); }
    static <T> List<T> newestFirst(List<T> l) { List<T> c = new ArrayList<>(l); Collections.reverse(c); return c; }
    static String str(long n) { return String.valueOf(n); }
    static boolean blank(String... values) { for (String v : values) if (v == null || v.trim().isEmpty()) return true; return false; }
    static List<Integer> ids(String raw) {
        List<Integer> out = new ArrayList<>();
        for (String s : raw.split(",", -1)) {
            try { out.add(Integer.parseInt(s.trim())); } catch (NumberFormatException e) { throw new Fail("参数错误"); }
        }
        return out;
    }

    private Merchant merchant(int id) { return merchants.stream().filter(x -> x.id.equals(str(id))).findFirst().orElseThrow(() -> new Fail(EXPIRED)); }
    static int num(Merchant m) { return Integer.parseInt(m.id); }
    private Account account(Merchant m, int type) {
        return accounts.stream().filter(a -> a.merchantId == num(m) && a.type == type).findFirst().orElse(null);
    }
    private Account approved(Merchant m, int type) {
        Account a = account(m, type);
        if (a == null || a.state != 1) throw new Fail(type == 1 ? "请先申请成为租车商" : "请先申请成为二手车商");
        return a;
    }
    /** The MerChantForm shape the home pages read (every value a string). */
    static JsonObject form(Account a) {
        JsonObject o = new JsonObject();
        o.addProperty("address", a.address); o.addProperty("businesscard", a.businesscard);
        o.addProperty("certificatenumber", a.certificatenumber); o.addProperty("contactnumber", a.contactnumber);
        o.addProperty("location", a.location); o.addProperty("name", a.name); o.addProperty("otherside", a.otherside);
        o.addProperty("positive", a.positive); o.addProperty("state", str(a.state)); o.addProperty("type", str(a.type));
        o.addProperty("username", a.username); o.addProperty("portrait", a.portrait);
        return o;
    }

    private void refuse(Merchant m, int type, String name, String content, String reason) {
        SysMsg s = new SysMsg();
        s.id = next("msg"); s.merchantId = num(m); s.type = type; s.name = name; s.content = content; s.reason = reason;
        s.time = now(); s.userTime = s.time;
        messages.add(s);
    }

    // ---------------------------------------------------------------- files
    private String store(FilePart f, String bucket) {
        String ext = "";
        int dot = f.filename == null ? -1 : f.filename.lastIndexOf('.');
        if (dot >= 0) ext = f.filename.substring(dot).replaceAll("[^A-Za-z0-9.]", "");
        String name = (bucket.isEmpty() ? "" : bucket + "-") + next("file") + ext;
        String type = URLConnection.guessContentTypeFromName(name);
        if (type == null) type = f.type.isEmpty() || f.type.startsWith("multipart/") ? "application/octet-stream" : f.type;
        files.put(name, new StoredFile(f.bytes, type));
        return "http://127.0.0.1:" + port() + "/files/" + name;
    }

    /** A URL the app re-sends may carry a foreign prefix before ours (AddActivity/AddExActivity edit mode): keep our own URL. */
    static String unprefix(String url) {
        int i = url.indexOf("http", 1);
        return i > 0 ? url.substring(i) : url;
    }
    private boolean stored(String url) {
        int i = url.indexOf("/files/");
        return i >= 0 && files.containsKey(url.substring(i + "/files/".length()));
    }
    private String photos(String joined) {
        List<String> out = new ArrayList<>();
        for (String s : joined.split("\\^")) if (!s.trim().isEmpty()) out.add(unprefix(s.trim()));
        return String.join("^", out);
    }
    private boolean photosStored(String joined) {
        if (joined.isEmpty()) return false;
        for (String s : joined.split("\\^")) if (!stored(s)) return false;
        return true;
    }

    // ---------------------------------------------------------------- routes
    private void routes() {
        // session and identity
        routes.put("passageway/settingList", (r, m) -> ok("settingList", version));
        routes.put("appMerChant/sendcode", (r, m) -> sendCode(r.s("phone"), loginCodes));
        routes.put("appMerChant/landingregistration", this::login);
        routes.put("appMerChant/cityList", (r, m) -> ok("cityList", cities));
        routes.put("stub/inquiry", this::stubInquiry);
        routes.put("appUser/userlogout", this::logout);
        routes.put("appMerChant/uploadinformation", this::apply);
        routes.put("appMerChant/merchantidentity", (r, m) -> ok("ByMerchantId", filter(accounts, a -> a.merchantId == num(m))));
        routes.put("appMerChant/portraitupload", this::portrait);
        routes.put("UsedcarInformation/updateAddress", this::updateAddress);
        routes.put("Refusal/RefusalList", (r, m) -> {
            List<SysMsg> mine = newestFirst(filter(messages, s -> s.merchantId == num(m)));
            return ok("count", mine.size(), "refusalList", page(mine, r.i("page", 0)));
        });
        // uploads
        routes.put("upload/merChantupload", this::uploadOne);
        routes.put("upload/merChantuploadList", (r, m) -> {
            List<String> urls = new ArrayList<>();
            for (FilePart f : r.files) urls.add(store(f, r.s("bucket")));
            if (urls.isEmpty()) throw new Fail("请选择图片");
            return ok("list", urls);
        });
        // rental cars
        routes.put("MerchantInformation/queryvehicledepot", (r, m) ->
                ok("brandList", new ArrayList<>(models.stream().map(b -> b.brand).collect(Collectors.toCollection(LinkedHashSet::new)))));
        routes.put("MerchantInformation/queryseries", (r, m) -> ok("seriesList", filter(models, b -> b.brand.equals(r.s("brand")))));
        routes.put("MerchantInformation/savemerchantInformation", (r, m) -> saveCar(r, m, false));
        routes.put("MerchantInformation/updatemerchantInformation", (r, m) -> saveCar(r, m, true));
        routes.put("MerchantInformation/updatePrice", this::updatePrice);
        routes.put("MerchantInformation/merchantInformationlist", this::carList);
        routes.put("MerchantInformation/queryMerchantInformationbyId", (r, m) -> ok("queryMerchantInformationbyId", view(car(m, r.s("id")))));
        routes.put("MerchantInformation/batchoperation", this::carBatch);
        routes.put("MerchantInformation/deleteById", this::deleteCars);
        routes.put("MerchantInformation/rentalhomepage", this::rentalHome);
        // rental orders
        routes.put("AppOrder/carrentalOrderList", this::orderList);
        routes.put("AppOrder/orderById", (r, m) -> ok("orderById", view(order(m, r.i("id", -1)))));
        routes.put("AppOrder/updateVehicleState", this::orderState);
        routes.put("AppOrder/generateOrder", this::generateOrder);
        routes.put("AppOrder/apptoken", (r, m) -> {
            String t = UUID.randomUUID().toString().replace("-", "");
            orderTokens.put(t, num(m));
            return ok("tokenid", t, "sessionId", r.session);
        });
        routes.put("UserCarRentalHomePage/userOrderByInformationList", (r, m) -> {
            RentalCar c = car(m, r.s("informationId"));
            List<Order> booked = filter(orders, o -> str(o.informationId).equals(c.id) && o.state < 2);
            booked.sort(Comparator.comparing(o -> o.pickupacarTime));
            booked.forEach(this::view);
            return ok("OrderByInformationList", booked);
        });
        // used cars
        routes.put("UsedcarInformation/homeUsedCcarList", this::usedCarList);
        routes.put("UsedcarInformation/saveUsedcarInformation", (r, m) -> saveUsedCar(r, m, false));
        routes.put("UsedcarInformation/updatemerchantInformation", (r, m) -> saveUsedCar(r, m, true));
        routes.put("UsedcarInformation/updateSold", (r, m) -> {
            UsedCar c = usedCar(m, r.i("id", -1));
            if (c.statue != 1) throw new Fail("未通过审核的车源不可标记已售");
            c.sold = true;
            return ok();
        });
        routes.put("UsedcarInformation/batchoperation", this::usedCarBatch);
        routes.put("UsedcarInformation/vehicleDetails", (r, m) -> {
            UsedCar c = usedCar(m, r.i("id", -1));
            List<Inquiry> about = newestFirst(filter(inquiries, q -> q.merchantId == num(m) && (q.usedcarId == c.id || q.cars.contains(c.id))));
            about.forEach(this::view);
            return ok("queryUsedcarYnformationById", c, "InquiryInformation", about);
        });
        // customers (inquiries)
        routes.put("inquiryInformation/queryinquiry", this::exHome);
        routes.put("inquiryInformation/queryinquiryList", this::inquiryList);
        routes.put("inquiryInformation/querydetails", this::inquiryDetail);
        routes.put("inquiryInformation/updateInquiry", (r, m) -> { inquiry(m, r.i("oid", -1)).remarks = r.s("remarks"); return ok(); });
        routes.put("inquiryInformation/saverecord", this::saveRecord);
        routes.put("inquiryInformation/saveIntention", this::linkCar);
        routes.put("inquiryInformation/deleteVehicleSource", this::unlinkCar);
        routes.put("inquiryInformation/updateSpeedProgress", this::progress);
        routes.put("inquiryInformation/queryUsedCar", (r, m) -> {
            Inquiry q = inquiry(m, r.i("xid", -1));
            return ok("UsedCarByMerchantId", filter(usedCars, c -> c.merchantId == num(m) && c.statue == 1 && !c.sold && !q.cars.contains(c.id)));
        });
        // money
        routes.put("passageway/queryPassaGewayList", (r, m) -> ok("phone", m.phone, "PassaGewayList", filter(payAccounts, a -> a.merchantId == num(m))));
        routes.put("passageway/sendcode", (r, m) -> {
            if (!r.s("phone").equals(m.phone)) throw new Fail("请使用账户绑定的手机号");
            return sendCode(m.phone, payCodes);
        });
        routes.put("passageway/savePassaGeway", (r, m) -> savePayAccount(r, m, false));
        routes.put("passageway/updatePassaGeway", (r, m) -> savePayAccount(r, m, true));
        routes.put("passageway/deleteDefault", (r, m) -> {
            PayAccount a = payAccount(m, r.i("id", -1));
            payAccounts.remove(a);
            List<PayAccount> left = filter(payAccounts, x -> x.merchantId == num(m));
            if (a.type == 1 && !left.isEmpty()) left.get(0).type = 1;
            return ok();
        });
        routes.put("passageway/updateDefault", (r, m) -> { makeDefault(m, payAccount(m, r.i("id", -1))); return ok(); });
        routes.put("withdrawal/WithdrawalList", (r, m) -> ok("WithdrawalList", newestFirst(filter(moneyLogs, l -> l.merchantId.equals(m.id)))));
    }

    // ---------------------------------------------------------------- session and identity
    private JsonObject sendCode(String phone, Map<String, String> codes) {
        if (!phone.matches("\\d{11}")) throw new Fail("请输入正确的手机号");
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(phone, code);
        lastCodes.put(phone, code);
        System.out.println("[sms] " + phone + " " + code);
        return ok();
    }

    private JsonObject login(Req r, Merchant none) {
        String phone = r.s("phone"), code = r.s("code");
        if (!phone.matches("\\d{11}")) throw new Fail("请输入正确的手机号");
        String sent = loginCodes.get(phone);
        if (sent == null) throw new Fail("请先获取验证码");
        if (!sent.equals(code)) throw new Fail("验证码错误");
        loginCodes.remove(phone);
        Merchant m = merchants.stream().filter(x -> x.phone.equals(phone)).findFirst().orElse(null);
        if (m == null) {
            m = new Merchant();
            m.id = str(next("merchant")); m.phone = phone; m.time = now();
            merchants.add(m);
        }
        Session s = new Session();
        s.merchant = num(m);
        s.expire = LocalDateTime.now().plusDays(30);
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, s);
        JsonObject tokenmap = new JsonObject();
        tokenmap.addProperty("expire", s.expire.format(STAMP));
        tokenmap.addProperty("token", token);
        return ok("merchant", m, "tokenmap", tokenmap);
    }

    private JsonObject logout(Req r, Merchant m) { sessions.remove(r.session); return ok(); }

    /** A merchant application, reviewed at once: approved when complete and well formed, else refused with a reason. */
    private JsonObject apply(Req r, Merchant m) {
        int type = r.i("type", 0);
        if (type != 1 && type != 2) throw new Fail("申请类型错误");
        String kind = type == 1 ? "租车商" : "二手车商";
        Account a = account(m, type);
        if (a != null && a.state == 1) throw new Fail("您已是" + kind + "，无需重复申请");
        if (a == null) {
            a = new Account();
            a.id = next("account"); a.merchantId = num(m); a.type = type;
            accounts.add(a);
        }
        a.name = r.s("name"); a.location = r.s("location"); a.address = r.s("address"); a.username = r.s("username");
        a.contactnumber = r.s("contactnumber"); a.certificatenumber = r.s("certificatenumber");
        a.businesscard = unprefix(r.s("businesscard")); a.positive = unprefix(r.s("positive")); a.otherside = unprefix(r.s("otherside"));
        a.time = now();
        String reason = blank(a.name, a.location, a.address, a.username) ? "商户信息不完整"
                : !a.contactnumber.matches("\\d{11}") ? "联系电话应为11位数字"
                : !a.certificatenumber.matches("\\d{17}[\\dXx]") ? "身份证号应为18位"
                : !stored(a.businesscard) ? "缺少营业执照照片"
                : !stored(a.positive) ? "缺少身份证正面照片"
                : !stored(a.otherside) ? "缺少身份证反面照片" : null;
        if (reason == null) {
            a.state = 1;
            if (type == 1) m.rentType = 1; else m.useType = 2;
            m.type = type;
        } else {
            a.state = 2;
            refuse(m, 1, a.name.isEmpty() ? kind + "申请" : a.name, "您的" + kind + "入驻申请未通过审核", reason);
        }
        return ok();
    }

    private JsonObject portrait(Req r, Merchant m) {
        if (r.files.isEmpty()) throw new Fail("请选择图片");
        String url = store(r.files.get(0), r.s("bucket"));
        Account a = account(m, r.i("type", 0));
        if (a != null) a.portrait = url;
        m.portrait = url;
        return ok("url", url);
    }

    private JsonObject updateAddress(Req r, Merchant m) {
        Account a = account(m, r.i("type", 0));
        if (a == null) throw new Fail("账户不存在");
        if (blank(r.s("name"))) throw new Fail("请输入商户简称");
        if (blank(r.s("city"))) throw new Fail("请选择城市");
        if (blank(r.s("detailed"))) throw new Fail("请输入详细地址");
        a.name = r.s("name"); a.location = r.s("city"); a.address = r.s("detailed");
        return ok();
    }

    private JsonObject uploadOne(Req r, Merchant m) {
        if (r.files.isEmpty()) throw new Fail("请选择图片");
        return ok("url", store(r.files.get(0), r.s("bucket")));
    }

    // ---------------------------------------------------------------- rental cars
    private RentalCar car(Merchant m, String id) {
        return cars.stream().filter(c -> c.id.equals(id) && c.merchantId == num(m) && c.type != 3).findFirst()
                .orElseThrow(() -> new Fail("车辆不存在"));
    }

    /** Fills what a car shows from elsewhere: the merchant's rental account and the car's orders. */
    private RentalCar view(RentalCar c) {
        Account a = accounts.stream().filter(x -> x.merchantId == c.merchantId && x.type == 1).findFirst().orElse(null);
        if (a != null) { c.address = a.address; c.name = a.name; c.contactnumber = a.contactnumber; }
        c.orderQuantity = str(orders.stream().filter(o -> str(o.informationId).equals(c.id)).count());
        c.whether = orders.stream().anyMatch(o -> str(o.informationId).equals(c.id) && o.state == 1) ? 1 : 0;
        c.isCheck = false;
        return c;
    }

    static int amount(String s) {
        try { return (int) Math.round(Double.parseDouble(s)); } catch (NumberFormatException e) { return 0; }
    }

    private JsonObject saveCar(Req r, Merchant m, boolean update) {
        approved(m, 1);
        RentalCar c;
        if (update) c = car(m, r.s("id"));
        else {
            c = new RentalCar();
            c.id = str(next("car")); c.merchantId = num(m); c.time = now();
            cars.add(c);
        }
        c.vehiclePhoto = photos(r.s("vehiclePhoto")); c.drivingLicense = unprefix(r.s("drivingLicense")); c.vinCode = r.s("vinCode");
        c.brandModel = r.s("brandModel"); c.platenumber = r.s("platenumber"); c.numberseats = r.s("numberseats");
        c.transmissioncase = r.s("transmissioncase"); c.energyType = r.s("energyType"); c.displacement = r.s("displacement");
        c.dailyRent = amount(r.s("dailyRent")); c.weeklyRent = amount(r.s("weeklyRent")); c.monthlyRent = amount(r.s("monthlyRent"));
        c.type = r.i("type", 1) == 2 ? 2 : 1;
        c.timeMarket = r.s("timeMarket"); c.vehicleType = r.s("vehicleType");
        if (!update || r.has("pictureAddress")) c.pictureAddress = r.s("pictureAddress");
        String reason = !photosStored(c.vehiclePhoto) ? "缺少车辆照片"
                : !stored(c.drivingLicense) ? "缺少行驶证照片"
                : !c.vinCode.matches("[A-Za-z0-9]{17}") ? "VIN码应为17位"
                : blank(c.brandModel, c.platenumber, c.numberseats, c.transmissioncase, c.energyType, c.displacement) ? "车辆信息不完整"
                : !c.timeMarket.matches("\\d{4}") ? "上市时间格式不正确"
                : c.dailyRent <= 0 || c.weeklyRent <= 0 || c.monthlyRent <= 0 ? "租金须大于0" : null;
        if (reason == null) c.statue = "1";
        else {
            c.statue = "2";
            refuse(m, 2, c.brandModel.isEmpty() ? "车辆" : c.brandModel, "您提交的车辆" + c.platenumber + "未通过审核", reason);
        }
        return ok();
    }

    private JsonObject updatePrice(Req r, Merchant m) {
        RentalCar c = car(m, r.s("id"));
        int d = amount(r.s("dailyRent")), w = amount(r.s("weeklyRent")), mo = amount(r.s("monthlyRent"));
        if (d <= 0 || w <= 0 || mo <= 0) throw new Fail("租金须大于0");
        c.dailyRent = d; c.weeklyRent = w; c.monthlyRent = mo;
        return ok();
    }

    /** Tabs (CarListFragment, RentalCarListContract): type=1 listed, type=2 delisted (merchant or system), statue=0 everything not approved. */
    private JsonObject carList(Req r, Merchant m) {
        List<RentalCar> mine = newestFirst(filter(cars, c -> c.merchantId == num(m) && c.type != 3));
        Predicate<RentalCar> listed = c -> c.statue.equals("1") && c.type == 1;
        Predicate<RentalCar> delisted = c -> c.statue.equals("1") && (c.type == 2 || c.type == 4);
        Predicate<RentalCar> review = c -> !c.statue.equals("1");
        int t = r.i("type", 0);
        List<RentalCar> list = !r.has("type") ? (r.has("statue") ? filter(mine, review) : mine)
                : t == 1 ? filter(mine, listed) : t == 2 ? filter(mine, delisted) : mine;
        List<RentalCar> shown = page(list, r.i("page", 0));
        shown.forEach(this::view);
        return ok("merchantInformationlist", shown, "count", Arrays.asList(
                str(filter(mine, listed).size()), str(filter(mine, delisted).size()), str(filter(mine, review).size())));
    }

    /** type 1 takes the cars down (the listed tab / a listed car); 2 or 4 puts them up again. */
    private JsonObject carBatch(Req r, Merchant m) {
        List<RentalCar> picked = new ArrayList<>();
        for (int id : ids(r.s("ids"))) picked.add(car(m, str(id)));
        if (picked.isEmpty()) throw new Fail("请选择车辆");
        int t = r.i("type", 0);
        if (t != 1 && t != 2 && t != 4) throw new Fail("操作类型错误");
        if (t != 1) for (RentalCar c : picked) if (!c.statue.equals("1")) throw new Fail("未通过审核的车辆不可上架");
        for (RentalCar c : picked) c.type = t == 1 ? 2 : 1;
        return ok();
    }

    private JsonObject deleteCars(Req r, Merchant m) {
        List<RentalCar> picked = new ArrayList<>();
        for (int id : ids(r.s("ids"))) picked.add(car(m, str(id)));
        if (picked.isEmpty()) throw new Fail("请选择车辆");
        for (RentalCar c : picked) {
            if (c.statue.equals("0")) throw new Fail("审核中的车辆不可删除");
            if (orders.stream().anyMatch(o -> str(o.informationId).equals(c.id) && o.state < 2)) throw new Fail("车辆有未完成订单，不可删除");
        }
        for (RentalCar c : picked) c.type = 3;
        return ok();
    }

    /** Datamap.querycount: three label/value pairs and the total (RentalHomeAdapter reads indexes 0..6). */
    private JsonObject rentalHome(Req r, Merchant m) {
        Account a = account(m, 1);
        if (a == null) throw new Fail("请先申请成为租车商");
        List<Order> mine = filter(orders, o -> o.merchantId == num(m));
        String today = LocalDate.now().format(DAY);
        JsonObject data = new JsonObject();
        data.add("merChantForm", form(a));
        data.add("querycount", GSON.toJsonTree(Arrays.asList(
                "今日订单", str(mine.stream().filter(o -> o.time.startsWith(today)).count()),
                "待取车", str(mine.stream().filter(o -> o.state == 0).count()),
                "在租", str(mine.stream().filter(o -> o.state == 1).count()),
                str(mine.size()))));
        return ok("Datamap", data);
    }

    // ---------------------------------------------------------------- orders
    private Order order(Merchant m, int id) {
        return orders.stream().filter(o -> o.id == id && o.merchantId == num(m)).findFirst().orElseThrow(() -> new Fail("订单不存在"));
    }

    /** whether: 1 未取车, 2 过期未取车, 3 未还车, 4 逾期未还车, 6 已还车 (core/AppExtension.orderStatus). */
    private Order view(Order o) {
        LocalDate today = LocalDate.now();
        o.whether = o.state == 2 ? 6
                : o.state == 1 ? (LocalDate.parse(o.returncarTime, DAY).isBefore(today) ? 4 : 3)
                : (LocalDate.parse(o.pickupacarTime, DAY).isBefore(today) ? 2 : 1);
        return o;
    }

    /** type 1 current (booked or picked up), 2 history (returned); carrentalOrderCount = [current, history]. */
    private JsonObject orderList(Req r, Merchant m) {
        List<Order> mine = newestFirst(filter(orders, o -> o.merchantId == num(m)));
        List<Order> current = filter(mine, o -> o.state < 2), history = filter(mine, o -> o.state == 2);
        int t = r.i("type", 0);
        List<Order> shown = page(t == 1 ? current : t == 2 ? history : mine, r.i("page", 0));
        shown.forEach(this::view);
        return ok("carrentalOrderList", shown, "carrentalOrderCount", Arrays.asList(str(current.size()), str(history.size())));
    }

    private JsonObject orderState(Req r, Merchant m) {
        Order o = order(m, r.i("orderId", -1));
        int to = r.i("state", -1);
        if (to != o.state + 1 || to > 2) throw new Fail("订单状态不允许此操作");
        o.state = to;
        if (to == 2) collect(m, o);
        return ok();
    }

    /** A returned order's deposit is paid to the merchant's default payout account: one collection record. */
    private void collect(Merchant m, Order o) {
        List<PayAccount> mine = filter(payAccounts, a -> a.merchantId == num(m));
        PayAccount to = mine.stream().filter(a -> a.type == 1).findFirst().orElse(mine.isEmpty() ? null : mine.get(0));
        RentalCar c = cars.stream().filter(x -> x.id.equals(str(o.informationId))).findFirst().orElse(null);
        MoneyLog l = new MoneyLog();
        l.id = next("moneylog"); l.code = "SK" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + l.id;
        l.account = to == null ? "未绑定账户" : to.account; l.belonging = to == null ? "支付宝" : to.belonging;
        l.name = to == null ? "" : to.name; l.idNumber = to == null ? "" : to.idNumber;
        l.type = to == null ? 2 : 1; l.reason = to == null ? "未设置收款账户" : "";
        l.brandModel = o.brandModel; l.platenumber = o.platenumber; l.dailyrent = o.dailyrent; l.days = str(o.days);
        l.driverName = o.driverName; l.driverPhone = o.driverPhone; l.earnestmoney = str(o.earnestmoney); l.totalamount = o.totalamount;
        l.merchantId = m.id; l.merchantName = o.merchantName; l.merchantPhone = o.merchantPhone; l.oid = str(o.id); l.pid = str(o.userId);
        l.pickupacarTime = o.pickupacarTime; l.returncarTime = o.returncarTime; l.whether = 6;
        l.vehiclePhoto = c == null ? o.pictureAddress : c.vehiclePhoto;
        l.time = now(); l.timex = LocalDateTime.now().format(MINUTE); l.outTime = l.time; l.outTimex = l.timex;
        moneyLogs.add(l);
    }

    static LocalDate sentDay(String s) {
        try { return LocalDate.parse(s.split(" ")[0], SENT_DAY); } catch (RuntimeException e) { throw new Fail("请选择取车时间和还车时间"); }
    }

    /** An offline order: paid at once; rate by length (daily 1-6 days, weekly 7-29, monthly 30+) per day, deposit 10 %, as CarRentalOfflineActivity shows. */
    private JsonObject generateOrder(Req r, Merchant m) {
        Account a = approved(m, 1);
        RentalCar c = car(m, r.s("informationId"));
        if (!c.statue.equals("1")) throw new Fail("车辆未通过审核");
        Integer tokenOwner = orderTokens.get(r.s("tokenid"));
        if (tokenOwner == null || tokenOwner != num(m)) throw new Fail("订单令牌无效，请重新进入页面");
        LocalDate pick = sentDay(r.s("pickupacarTime")), ret = sentDay(r.s("returncarTime"));
        if (ret.isBefore(pick)) throw new Fail("还车时间不能早于取车时间");
        if (pick.isBefore(LocalDate.now())) throw new Fail("取车时间不能早于今天");
        if (blank(r.s("driverName"))) throw new Fail("请输入驾驶人姓名");
        if (!r.s("driverPhone").matches("\\d{11}")) throw new Fail("请输入驾驶人手机号");
        for (Order o : orders)
            if (str(o.informationId).equals(c.id) && o.state < 2
                    && !ret.isBefore(LocalDate.parse(o.pickupacarTime, DAY)) && !pick.isAfter(LocalDate.parse(o.returncarTime, DAY)))
                throw new Fail("该时间段已被预订");
        orderTokens.remove(r.s("tokenid"));
        Order o = new Order();
        o.id = next("order"); o.informationId = Integer.parseInt(c.id); o.merchantId = num(m);
        o.days = (int) ChronoUnit.DAYS.between(pick, ret) + 1;
        o.dailyrent = o.days <= 6 ? c.dailyRent : o.days <= 29 ? c.weeklyRent : c.monthlyRent;
        o.totalamount = o.dailyrent * o.days; o.earnestmoney = o.totalamount / 10;
        o.pickupacarTime = pick.format(DAY); o.returncarTime = ret.format(DAY);
        o.driverName = r.s("driverName"); o.driverPhone = r.s("driverPhone");
        o.pictureAddress = r.s("pictureAddress");
        o.brandModel = c.brandModel; o.displacement = c.displacement; o.energyType = c.energyType; o.numberseats = c.numberseats;
        o.platenumber = c.platenumber; o.timeMarket = c.timeMarket; o.transmissioncase = c.transmissioncase;
        o.merchantAddress = a.address; o.merchantName = a.name; o.merchantPhone = a.contactnumber;
        o.time = now();
        orders.add(o);
        return ok();
    }

    // ---------------------------------------------------------------- used cars
    private UsedCar usedCar(Merchant m, int id) {
        return usedCars.stream().filter(c -> c.id == id && c.merchantId == num(m) && !c.sold).findFirst()
                .orElseThrow(() -> new Fail("车源不存在"));
    }

    /** Tabs (CarExListFragment via getSecondCarList): whether=1 on sale; whether=2&statue=1 delisted (2 or 5); statue=2 not approved. */
    private JsonObject usedCarList(Req r, Merchant m) {
        List<UsedCar> mine = newestFirst(filter(usedCars, c -> c.merchantId == num(m) && !c.sold));
        Predicate<UsedCar> onSale = c -> c.statue == 1 && c.whether == 1;
        Predicate<UsedCar> delisted = c -> c.statue == 1 && (c.whether == 2 || c.whether == 5);
        Predicate<UsedCar> review = c -> c.statue != 1;
        List<UsedCar> list = r.has("whether") ? filter(mine, r.i("whether", 0) == 1 ? onSale : delisted)
                : r.has("statue") ? filter(mine, review) : mine;
        return ok("UsedcarCount", Arrays.asList(str(filter(mine, onSale).size()), str(filter(mine, delisted).size()), str(filter(mine, review).size())),
                "queryByUsedcarList", page(list, r.i("page", 0)));
    }

    private JsonObject saveUsedCar(Req r, Merchant m, boolean update) {
        Account a = approved(m, 2);
        UsedCar c;
        if (update) c = usedCar(m, r.i("id", -1));
        else {
            c = new UsedCar();
            c.id = next("usedcar"); c.merchantId = num(m); c.time = now(); c.timex = LocalDate.now().format(DAY);
            usedCars.add(c);
        }
        c.vehiclePhoto = photos(r.s("vehiclePhoto")); c.drivingLicense = unprefix(r.s("drivingLicense")); c.vinCode = r.s("vinCode");
        c.brandModel = r.s("brandModel"); c.colour = r.s("colour"); c.numberseats = r.s("numberseats");
        c.transmissioncase = r.s("transmissioncase"); c.energyType = r.s("energyType"); c.displacement = r.s("displacement");
        c.standard = r.s("standard"); c.timeMarket = r.s("timeMarket"); c.type = r.i("type", 2) == 1 ? 1 : 2;
        c.firstTime = r.s("firstTime"); c.frequency = r.i("frequency", 0); c.mileage = r.s("mileage"); c.expireTime = r.s("expireTime");
        c.location = r.s("location"); c.price = amount(r.s("price")); c.purchaseTime = r.s("purchaseTime");
        c.marketingPersonnel = r.s("marketingPersonnel"); c.whether = r.i("whether", 1) == 2 ? 2 : 1; c.cardescribe = r.s("describe");
        c.vehicleType = r.s("vehicleType"); c.phone = a.contactnumber;
        if (r.has("distinguish")) c.distinguish = r.i("distinguish", 1);
        String reason = !photosStored(c.vehiclePhoto) ? "缺少车辆照片"
                : !stored(c.drivingLicense) ? "缺少行驶证照片"
                : !c.vinCode.matches("[A-Za-z0-9]{17}") ? "VIN码应为17位"
                : blank(c.brandModel, c.colour, c.numberseats, c.transmissioncase, c.energyType, c.displacement, c.standard,
                        c.firstTime, c.expireTime, c.purchaseTime, c.mileage, c.location, c.cardescribe) ? "车源信息不完整"
                : !c.timeMarket.matches("\\d{4}") ? "上市时间格式不正确"
                : c.price <= 0 ? "价格须大于0" : null;
        if (reason == null) c.statue = 1;
        else {
            c.statue = 2;
            refuse(m, 3, c.brandModel.isEmpty() ? "车源" : c.brandModel, "您提交的车源" + c.brandModel + "未通过审核", reason);
        }
        return ok();
    }

    /** type 1 takes on-sale cars down (whether 2), type 2 puts approved cars on sale (whether 1). */
    private JsonObject usedCarBatch(Req r, Merchant m) {
        List<UsedCar> picked = new ArrayList<>();
        for (int id : ids(r.s("ids"))) picked.add(usedCar(m, id));
        if (picked.isEmpty()) throw new Fail("请选择车源");
        int t = r.i("type", 0);
        if (t != 1 && t != 2) throw new Fail("操作类型错误");
        for (UsedCar c : picked) if (c.statue != 1) throw new Fail("未通过审核的车源不可上下架");
        for (UsedCar c : picked) c.whether = t == 1 ? 2 : 1;
        return ok();
    }

    // ---------------------------------------------------------------- inquiries
    private Inquiry inquiry(Merchant m, int id) {
        return inquiries.stream().filter(q -> q.id == id && q.merchantId == num(m)).findFirst().orElseThrow(() -> new Fail("客户不存在"));
    }

    private Inquiry view(Inquiry q) {
        q.usedcarInformationEntity = usedCars.stream().filter(c -> c.id == q.usedcarId).findFirst().orElse(null);
        return q;
    }

    /** POST stub/inquiry {merchantPhone, usedCarId, name, phone}: the customer app's inquiry. */
    private JsonObject stubInquiry(Req r, Merchant none) {
        Merchant m = merchants.stream().filter(x -> x.phone.equals(r.s("merchantPhone"))).findFirst().orElseThrow(() -> new Fail("商户不存在"));
        int usedCarId = r.i("usedCarId", -1);
        String name = r.s("name"), phone = r.s("phone");
        UsedCar c = usedCars.stream().filter(x -> x.id == usedCarId && x.merchantId == num(m)).findFirst().orElseThrow(() -> new Fail("车源不存在"));
        if (c.sold || c.statue != 1 || c.whether != 1) throw new Fail("该车源不在售");
        if (blank(name)) throw new Fail("请输入姓名");
        if (!phone.matches("\\d{11}")) throw new Fail("请输入正确的手机号");
        Inquiry q = new Inquiry();
        q.id = next("inquiry"); q.merchantId = num(m); q.usedcarId = c.id; q.cars.add(c.id);
        q.userName = name; q.userPhone = phone;
        q.userId = customers.computeIfAbsent(phone, p -> next("customer"));
        q.time = now();
        inquiries.add(q);
        return ok("inquiry", view(q));
    }

    private JsonObject exHome(Req r, Merchant m) {
        Account a = account(m, 2);
        if (a == null) throw new Fail("请先申请成为二手车商");
        List<Inquiry> mine = newestFirst(filter(inquiries, q -> q.merchantId == num(m)));
        String today = LocalDate.now().format(DAY);
        List<Inquiry> latest = filter(mine, q -> q.type < 3);
        latest = latest.subList(0, Math.min(5, latest.size()));
        latest.forEach(this::view);
        return ok("count", Arrays.asList(
                        "今日询价", str(mine.stream().filter(q -> q.time.startsWith(today)).count()),
                        "待回访", str(mine.stream().filter(q -> q.type == 0).count()),
                        "待看车", str(mine.stream().filter(q -> q.type == 1).count()),
                        str(mine.size())),
                "merChantForm", form(a), "inquiryByMerchantId", latest);
    }

    /** No type: all open customers; type "0".."3" that progress. qinquiryCount = [open, 0, 1, 2], left out for the history (type 3). */
    private JsonObject inquiryList(Req r, Merchant m) {
        List<Inquiry> mine = newestFirst(filter(inquiries, q -> q.merchantId == num(m)));
        int t = r.i("type", -1);
        List<Inquiry> shown = page(filter(mine, q -> r.has("type") ? q.type == t : q.type < 3), r.i("page", 0));
        shown.forEach(this::view);
        JsonObject o = ok("inquiryByMerchantId", shown);
        Account a = account(m, 2);
        if (a != null) o.add("merChantForm", form(a));
        if (t != 3) o.add("qinquiryCount", GSON.toJsonTree(Arrays.asList(str(filter(mine, q -> q.type < 3).size()),
                str(filter(mine, q -> q.type == 0).size()), str(filter(mine, q -> q.type == 1).size()), str(filter(mine, q -> q.type == 2).size()))));
        return o;
    }

    private JsonObject inquiryDetail(Req r, Merchant m) {
        Inquiry q = view(inquiry(m, r.i("nid", -1)));
        List<UsedCar> linked = new ArrayList<>();
        for (int id : q.cars) usedCars.stream().filter(c -> c.id == id).findFirst().ifPresent(linked::add);
        JsonObject map = new JsonObject();
        map.add("InquiryInformationById", GSON.toJsonTree(q));
        map.add("UsedcarYnformationList", GSON.toJsonTree(linked));
        map.add("RecordList", GSON.toJsonTree(newestFirst(q.records)));
        return ok("map", map);
    }

    private JsonObject saveRecord(Req r, Merchant m) {
        Inquiry q = inquiry(m, r.i("xid", -1));
        if (blank(r.s("record"))) throw new Fail("请输入回访信息");
        Record rec = new Record();
        rec.id = next("record"); rec.inquiryId = q.id; rec.record = r.s("record"); rec.type = q.type;
        rec.time = now(); rec.timex = LocalDateTime.now().format(MINUTE);
        q.records.add(rec);
        return ok();
    }

    private JsonObject linkCar(Req r, Merchant m) {
        Inquiry q = inquiry(m, r.i("xid", -1));
        if (!r.has("uid")) throw new Fail("请选择车源");
        UsedCar c = usedCar(m, r.i("uid", -1));
        if (c.statue != 1) throw new Fail("未通过审核的车源不可添加");
        if (q.cars.contains(c.id)) throw new Fail("该车源已添加");
        q.cars.add(c.id);
        return ok();
    }

    /** xid = inquiry id, cid = the linked car's id. */
    private JsonObject unlinkCar(Req r, Merchant m) {
        Inquiry q = inquiry(m, r.i("xid", -1));
        if (!q.cars.remove(Integer.valueOf(r.i("cid", -1)))) throw new Fail("车源记录不存在");
        return ok();
    }

    /** Progress moves one step at a time: 0 待回访 → 1 待看车 → 2 待交易 → 3 已完成 (CustomerDetailActivity sends type+1). */
    private JsonObject progress(Req r, Merchant m) {
        Inquiry q = inquiry(m, r.i("xid", -1));
        int to = r.i("type", -1);
        if (to != q.type + 1 || to > 3) throw new Fail("进度不可跳跃");
        q.type = to;
        return ok();
    }

    // ---------------------------------------------------------------- money
    private PayAccount payAccount(Merchant m, int id) {
        return payAccounts.stream().filter(a -> a.id == id && a.merchantId == num(m)).findFirst().orElseThrow(() -> new Fail("账户不存在"));
    }

    private void makeDefault(Merchant m, PayAccount a) {
        for (PayAccount x : payAccounts) if (x.merchantId == num(m)) x.type = x == a ? 1 : 0;
    }

    /** Add (checks the code sent by passageway/sendcode to the merchant's phone) or update a payout account. */
    private JsonObject savePayAccount(Req r, Merchant m, boolean update) {
        if (!update) {
            String sent = payCodes.get(m.phone);
            if (sent == null) throw new Fail("请先获取验证码");
            if (!sent.equals(r.s("code"))) throw new Fail("验证码错误");
        }
        if (r.s("account").length() < 3) throw new Fail("请输入支付宝账号");
        if (!r.s("idNumber").matches("\\d{17}[\\dXx]")) throw new Fail("身份证号应为18位");
        PayAccount a;
        if (update) {
            a = payAccount(m, r.i("id", -1));
            if (r.has("name")) a.name = r.s("name");
        } else {
            payCodes.remove(m.phone);
            a = new PayAccount();
            a.id = next("payaccount"); a.merchantId = num(m); a.time = now(); a.name = r.s("name");
            payAccounts.add(a);
        }
        a.account = r.s("account"); a.idNumber = r.s("idNumber"); a.statue = 1;
        boolean first = payAccounts.stream().noneMatch(x -> x.merchantId == num(m) && x.type == 1);
        if (r.i("type", 0) == 1 || first) makeDefault(m, a);
        else if (update) a.type = 0;
        return ok();
    }

    // ---------------------------------------------------------------- reference data
    private void seed() {
        String[] names = {"北京", "上海", "广州", "深圳", "杭州", "成都", "南京", "武汉", "西安", "重庆", "天津", "苏州"};
        for (String n : names) cities.add(new City(next("city"), n));
        String[][] catalogue = {
                {"大众", "朗逸", "轿车"}, {"大众", "帕萨特", "轿车"}, {"大众", "途观L", "SUV"},
                {"丰田", "卡罗拉", "轿车"}, {"丰田", "凯美瑞", "轿车"}, {"丰田", "RAV4荣放", "SUV"},
                {"本田", "思域", "轿车"}, {"本田", "CR-V", "SUV"},
                {"比亚迪", "汉", "轿车"}, {"比亚迪", "宋PLUS", "SUV"},
                {"别克", "GL8", "MPV"}};
        String time = now();
        for (String[] c : catalogue) {
            CarBrand b = new CarBrand();
            b.id = next("model"); b.brand = c[0]; b.series = c[1]; b.vehicleType = c[2]; b.sort = str(b.id); b.time = time;
            models.add(b);
        }
        version.merchantandroiddownload = "https://download.example/merchant/android/101.apk";
    }
}
