package com.zenvivio.learn.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;

/**
 * STAND-IN for the app's REST server, which can't be had here. It answers every /webapi/ path the
 * app calls (POST, form fields; sign/SetFuserImage multipart) from state kept in memory and seeded
 * from stubs/server/data.json, in the shape of net.model.BaseResponse.
 * It also stands in for the SMS service: sign/GetVerificationCode writes the code to its log.
 * Third-party payment (Alipay, WeChat Pay) is billing: those paths only hand out parameters and
 * nothing here confirms such a payment.
 *
 * Start: {@code mvn -q test-compile exec:java -Dexec.classpathScope=test
 * -Dexec.mainClass=com.zenvivio.learn.server.LearnServer -Dlearn.port=8080}; tests call
 * {@link #start(int, Path)} with port 0.
 */
public final class LearnServer {

    /** Must agree with the app's LoginActivity/FindPwdActivity.getCode. */
    static final String SIGN_SALT = "YOUR_SIGN_SALT";

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final JsonObject data;
    private final int pageSize;
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, byte[]> media = new HashMap<>();
    private final JsonArray orders = new JsonArray();
    private final JsonArray rechargeOrders = new JsonArray();
    private final JsonArray groups = new JsonArray();
    private final JsonArray scoreRecords = new JsonArray();
    private final JsonArray userGifts = new JsonArray();
    private final AtomicInteger ids = new AtomicInteger(1000);
    private HttpServer http;

    private LearnServer(Path dataFile) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)).getAsJsonObject();
        pageSize = data.get("pageSize").getAsInt();
        int n = 0;
        for (JsonElement e : data.getAsJsonArray("evaluations")) {
            e.getAsJsonObject().addProperty("BookEvaluateID", "e" + (++n));
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("learn.port", 8080);
        Path file = args.length > 1 ? Paths.get(args[1]) : Paths.get("stubs/server/data.json");
        LearnServer server = start(port, file);
        System.out.println("server replacement listening on " + server.baseUrl());
    }

    /** Starts on 127.0.0.1 at the port (0: a free one). */
    public static LearnServer start(int port, Path dataFile) throws IOException {
        LearnServer server = new LearnServer(dataFile);
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.http.createContext("/", server::handle);
        server.http.start();
        return server;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The last code sent to that mobile, as the SMS would show it. */
    public String lastCode(String mobile) {
        return codes.get(mobile);
    }

    // ------------------------------------------------------------------ transport

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith("/media/")) {
                byte[] bytes = media.get(path);
                send(ex, bytes == null ? 404 : 200, bytes == null ? new byte[0] : bytes, "image/jpeg");
                return;
            }
            if (!path.startsWith("/webapi/") || !"POST".equals(ex.getRequestMethod())) {
                send(ex, 404, new byte[0], "text/plain");
                return;
            }
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Map<String, String> form = new HashMap<>();
            Map<String, byte[]> files = new HashMap<>();
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), form, files);
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), form);
            }
            String base = "http://" + ex.getRequestHeaders().getFirst("Host");
            Object reply;
            synchronized (this) {
                reply = route(path.substring("/webapi/".length()), form, files, base);
            }
            send(ex, 200, gson.toJson(reply).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, new byte[0], "text/plain");
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static void parseForm(String body, Map<String, String> form) throws IOException {
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Map<String, String> form, Map<String, byte[]> files) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4, part.length() - 2);
            int name = head.indexOf("name=\"");
            if (name < 0) {
                continue;
            }
            String key = head.substring(name + 6, head.indexOf('"', name + 6));
            if (head.contains("filename=")) {
                files.put(key, content.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                form.put(key, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    // ------------------------------------------------------------------ replies

    private static JsonObject ok(Object payload, Gson gson) {
        JsonObject r = new JsonObject();
        r.addProperty("Code", 200);
        r.addProperty("IsSuccess", true);
        r.addProperty("Message", "成功");
        r.add("Data", payload instanceof JsonElement ? (JsonElement) payload : gson.toJsonTree(payload));
        return r;
    }

    private JsonObject ok(Object payload) {
        return ok(payload, gson);
    }

    private static JsonObject refuse(int code, String message) {
        JsonObject r = new JsonObject();
        r.addProperty("Code", code);
        r.addProperty("IsSuccess", false);
        r.addProperty("Message", message);
        return r;
    }

    private static final class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static Refusal no(String message) {
        return new Refusal(400, message);
    }

    /** A page of items: {list, nextpage}, nextpage "0" on the last one. */
    private JsonObject page(List<JsonElement> all, String pageIndex) {
        int index = isEmpty(pageIndex) || "0".equals(pageIndex) ? 1 : Integer.parseInt(pageIndex);
        JsonArray list = new JsonArray();
        int from = (index - 1) * pageSize;
        for (int i = from; i < all.size() && i < from + pageSize; i++) {
            list.add(all.get(i));
        }
        JsonObject p = new JsonObject();
        p.add("list", list);
        p.addProperty("nextpage", from + pageSize < all.size() ? String.valueOf(index + 1) : "0");
        return p;
    }

    private static JsonObject whole(List<JsonElement> all) {
        JsonArray list = new JsonArray();
        all.forEach(list::add);
        JsonObject p = new JsonObject();
        p.add("list", list);
        p.addProperty("nextpage", "0");
        return p;
    }

    // ------------------------------------------------------------------ routes

    private Object route(String path, Map<String, String> f, Map<String, byte[]> files, String base) {
        try {
            return answer(path, f, files, base);
        } catch (Refusal r) {
            return refuse(r.code, r.getMessage());
        }
    }

    private Object answer(String path, Map<String, String> f, Map<String, byte[]> files, String base) {
        switch (path) {
            // ---- sign in and profile
            case "sign/GetVerificationCode": {
                String mobile = f.get("MobileNumber");
                if (isEmpty(mobile) || !signature(mobile).equals(f.get("s"))) {
                    throw no("请求签名错误");
                }
                String code = String.format("%06d", (int) (Math.random() * 1000000));
                codes.put(mobile, code);
                System.out.println("[SMS stand-in] verification code for " + mobile + ": " + code);
                return ok(null);
            }
            case "sign/Login": {
                String name = f.get("UserName");
                JsonObject user = find("users", u -> name != null && name.equals(str(u, "FuserLoginName")));
                if ("0".equals(f.get("LoginType"))) {
                    String code = codes.get(name);
                    if (code == null || !md5(code).equalsIgnoreCase(f.get("Password"))) {
                        throw no("验证码错误");
                    }
                    codes.remove(name);
                    if (user == null) {
                        user = new JsonObject();
                        user.addProperty("FuserID", "u" + ids.incrementAndGet());
                        user.addProperty("FuserLoginName", name);
                        user.addProperty("FuserPhone", name);
                        user.addProperty("FuserName", name);
                        user.addProperty("IsSetPassword", false);
                        user.addProperty("FuserIdentity", "0");
                        user.addProperty("FuserSex", "0");
                        user.addProperty("IntegraLeft", "0");
                        user.addProperty("GiftLeft", "0");
                        user.addProperty("LearningMoneyLeft", "0");
                        data.getAsJsonArray("users").add(user);
                    }
                } else if (user == null || !str(user, "Password").equalsIgnoreCase(f.get("Password"))) {
                    throw no("账号或密码错误");
                }
                user.addProperty("token", UUID.randomUUID().toString());
                return ok(userView(user, base));
            }
            case "sign/GetUserDetail":
                return ok(userView(user(f), base));
            case "sign/ChangePassword": {
                JsonObject user = user(f);
                if (!str(user, "Password").equalsIgnoreCase(f.get("OldPassword"))) {
                    throw no("原密码错误");
                }
                user.addProperty("Password", f.get("NewPassword"));
                return ok(userView(user, base));
            }
            case "sign/SetPassword": {
                JsonObject user = user(f);
                user.addProperty("Password", required(f, "Password"));
                user.addProperty("IsSetPassword", true);
                return ok(userView(user, base));
            }
            case "sign/SetFuserIdentity":
            case "sign/SetFuserName":
            case "sign/SetFuserProfile":
            case "sign/SetFuserBirthday":
            case "sign/SetFuserSex": {
                JsonObject user = user(f);
                String field = path.substring("sign/Set".length());
                user.addProperty(field, required(f, field));
                return ok(userView(user, base));
            }
            case "sign/SetFuserArea": {
                JsonObject user = user(f);
                JsonObject county = area(required(f, "AreaID3"));
                JsonObject city = area(str(county, "ParentID"));
                user.addProperty("FuserCountyID", str(county, "AreaID"));
                user.addProperty("FuserCityID", str(city, "AreaID"));
                user.addProperty("FuserProvinceID", str(city, "ParentID"));
                return ok(userView(user, base));
            }
            case "sign/SetFuserImage": {
                JsonObject user = user(f);
                byte[] image = files.get("ImageDataStream");
                if (image == null || image.length == 0) {
                    throw no("请选择图片");
                }
                String name = "/media/avatar-" + str(user, "FuserID") + "-" + ids.incrementAndGet() + ".jpg";
                media.put(name, image);
                user.addProperty("FuserImageUrl", name);
                return ok(base + name);
            }
            case "my/GetUserIntegralList": {
                String uid = str(user(f), "FuserID");
                List<JsonElement> mine = new ArrayList<>();
                select(scoreRecords, r -> uid.equals(str(r, "FuserID"))).forEach(r -> mine.add(0, r));
                return ok(page(mine, f.get("pageIndex")));
            }

            // ---- catalogue
            case "AppVersion/CheckVersion": {
                JsonObject v = data.getAsJsonObject("version").deepCopy();
                boolean newer = compareVersions(f.get("AppVersion"), str(v, "AppVersion")) < 0;
                v.addProperty("APPVersionPath", newer ? base + str(v, "APPVersionPath") : "");
                v.addProperty("ApplogoPath", base + str(v, "ApplogoPath"));
                return ok(v);
            }
            case "DataItem/GetPageClassify": {
                JsonElement titles = data.getAsJsonObject("titles").get(f.get("pageType"));
                return ok(titles == null ? new JsonArray() : titles);
            }
            case "DataItem/GetCommonDiceList": {
                JsonElement dict = data.getAsJsonObject("dicts").get(f.get("DictTypeNuem"));
                if (dict == null) {
                    throw no("没有该筛选条件");
                }
                return ok(whole(select(dict.getAsJsonArray(), d -> true)));
            }
            case "Book/GetBookList": {
                List<JsonElement> books = select(data.getAsJsonArray("books"), b -> matches(b, f, "type")
                        && matches(b, f, "MainTitleID") && matches(b, f, "GradeTermID") && matches(b, f, "SubjectID")
                        && matches(b, f, "VersionID") && matches(b, f, "SeriesBookID"));
                return ok(page(views(books, null, base), f.get("pageIndex")));
            }
            case "Book/GetBookDetailAll":
                return ok(bookView(book(f.get("BookID")), f.get("FuserID"), base));
            case "Book/GetBookRecommendationList": {
                JsonObject book = book(f.get("BookID"));
                List<JsonElement> others = select(data.getAsJsonArray("books"), b -> !b.equals(book)
                        && str(b, "type").equals(str(book, "type")));
                return ok(whole(views(others.subList(0, Math.min(3, others.size())), null, base)));
            }
            case "Book/GetBookForderAndFile": {
                List<JsonElement> list = new ArrayList<>();
                for (JsonElement c : book(f.get("BookID")).getAsJsonArray("catalog")) {
                    JsonObject entry = c.getAsJsonObject().deepCopy();
                    if (entry.has("BookFilePath")) {
                        entry.addProperty("BookFilePath", base + str(entry, "BookFilePath"));
                    }
                    list.add(entry);
                }
                return ok(whole(list));
            }
            case "Book/GetBookTogetherPrice":
                return ok(whole(select(book(f.get("BookID")).getAsJsonArray("together"), t -> true)));
            case "Book/GetBookTogetherPaid": {
                String uid = str(user(f), "FuserID");
                String bookId = f.get("BookID");
                JsonObject order = find(orders, o -> uid.equals(str(o, "FuserID")) && bookId.equals(str(o, "BookID"))
                        && !isEmpty(str(o, "UserOrderTogetherID")));
                return ok(order == null ? new JsonObject() : groupView(str(order, "UserOrderTogetherID"), base));
            }
            case "my/PlayUrl": {
                String uid = f.get("FuserID");
                JsonObject reply = new JsonObject();
                if ("1".equals(f.get("booktypeParent"))) {
                    JsonObject book = book(f.get("ID"));
                    if (!bought(uid, book) && !hasTrial(book)) {
                        throw no("购买后才能收听");
                    }
                    reply.addProperty("url", base + str(book, "url"));
                    return ok(reply);
                }
                for (JsonElement b : data.getAsJsonArray("books")) {
                    for (JsonElement c : b.getAsJsonObject().getAsJsonArray("catalog")) {
                        JsonObject entry = c.getAsJsonObject();
                        if (str(entry, "ID").equals(f.get("ID")) && entry.has("BookFilePath")) {
                            if (!entry.get("IsTryToSee").getAsBoolean() && !bought(uid, b.getAsJsonObject())) {
                                throw no("购买后才能观看");
                            }
                            reply.addProperty("url", base + str(entry, "BookFilePath"));
                            return ok(reply);
                        }
                    }
                }
                throw no("文件不存在");
            }
            case "Book/GetMyBookList": {
                String uid = str(user(f), "FuserID");
                List<JsonElement> mine = select(data.getAsJsonArray("books"), b -> paidOrder(uid, str(b, "BookID")) != null);
                return ok(page(views(mine, uid, base), f.get("pageIndex")));
            }

            // ---- evaluations
            case "Book/GetBookEvaluateList": {
                String bookId = f.get("BookID");
                List<JsonElement> list = new ArrayList<>();
                for (JsonElement e : select(data.getAsJsonArray("evaluations"), e -> bookId != null && bookId.equals(str(e, "BookID")))) {
                    JsonObject view = e.getAsJsonObject().deepCopy();
                    JsonObject author = find("users", u -> str(u, "FuserID").equals(str(view, "FuserID")));
                    view.addProperty("BookName", str(book(bookId), "BookName"));
                    view.addProperty("FuserName", author == null ? "" : str(author, "FuserName"));
                    view.addProperty("FuserImageUrl", author == null ? "" : absolute(base, str(author, "FuserImageUrl")));
                    list.add(0, view);
                }
                return ok(whole(list));
            }
            case "Book/GetBookEvaluate": {
                String uid = str(user(f), "FuserID");
                book(f.get("BookID"));
                if (isEmpty(f.get("BookEvaluateContent"))) {
                    throw no("请输入评价内容");
                }
                JsonObject e = new JsonObject();
                e.addProperty("BookEvaluateID", "e" + ids.incrementAndGet());
                e.addProperty("BookID", f.get("BookID"));
                e.addProperty("FuserID", uid);
                e.addProperty("BookEvaluateContent", f.get("BookEvaluateContent"));
                e.addProperty("BookEvaluateLevel", Integer.parseInt(required(f, "BookEvaluateLevel")));
                e.addProperty("CreateTime", now());
                data.getAsJsonArray("evaluations").add(e);
                return ok(null);
            }
            case "Book/IsEvaluate": {
                // IsEvaluateResponse: true if the user has already added an evaluation of the book
                String uid = f.get("FuserID");
                JsonObject reply = new JsonObject();
                reply.addProperty("IsEvaluate", find("evaluations", e -> str(e, "BookID").equals(f.get("BookID"))
                        && str(e, "FuserID").equals(uid)) != null);
                return ok(reply);
            }

            // ---- orders and payment
            case "Book/GetUserAccountLeft":
                return ok(money(user(f)));
            case "Book/SubmitOrder":
                return ok(orderView(submit(f, user(f)), base));
            case "Book/GetUserOrderList": {
                String uid = str(user(f), "FuserID");
                List<JsonElement> mine = new ArrayList<>();
                for (JsonElement o : select(orders, o -> uid.equals(str(o, "FuserID")) && !o.has("deleted"))) {
                    mine.add(0, orderView(o.getAsJsonObject(), base));
                }
                return ok(page(mine, f.get("pageIndex")));
            }
            case "Book/GetUserOrderDetailSimple":
                return ok(orderView(order(f.get("UserOrderID")), base));
            case "Book/GetUserOrderDetail": {
                JsonObject order = order(f.get("UserOrderID"));
                JsonObject entity = new JsonObject();
                entity.add("UserOrderDetail", orderView(order, base));
                entity.add("BookDetail", bookView(book(str(order, "BookID")), str(order, "FuserID"), base));
                entity.add("UserAccountLeft", money(find("users", u -> str(u, "FuserID").equals(str(order, "FuserID")))));
                String group = str(order, "UserOrderTogetherID");
                entity.add("BookTogetherPaidDetail", isEmpty(group) ? null : groupView(group, base));
                return ok(entity);
            }
            case "Book/SetUserOrderStatus": {
                JsonObject order = order(f.get("UserOrderID"));
                if (!"0".equals(str(order, "UserOrderStatus"))) {
                    throw no("只能取消未支付的订单");
                }
                order.addProperty("UserOrderStatus", "2");
                return ok(null);
            }
            case "Book/DeleteUserOrder": {
                JsonObject order = order(f.get("UserOrderID"));
                if ("0".equals(str(order, "UserOrderStatus"))) {
                    throw no("请先取消订单");
                }
                order.addProperty("deleted", true);
                return ok(null);
            }
            case "Pay/ConfirmationOrderNoThirdParty":
                return ok(confirm(f, user(f)));
            case "Book/LearningMoneySubmitOrder": {
                JsonObject user = user(f);
                BigDecimal amount = amount(f.get("PayAmount"));
                if (amount.signum() <= 0) {
                    throw no("请选择充值金额");
                }
                JsonObject recharge = new JsonObject();
                recharge.addProperty("OrderNo", "R" + System.currentTimeMillis() + ids.incrementAndGet());
                recharge.addProperty("FuserLearningMoneyDetailID", "d" + ids.incrementAndGet());
                recharge.addProperty("FuserID", str(user, "FuserID"));
                recharge.addProperty("PayAmount", amount.toPlainString());
                rechargeOrders.add(recharge);
                return ok(recharge);
            }
            case "Pay/AliPay":
            case "Pay/WeChatPay":
                return ok(payInfo(path, unpaid(find(orders, o -> str(o, "UserOrderNumber").equals(f.get("OrderNumber")))),
                        "UserOrderNumber", "CashPayment"));
            case "Pay/UserRechargeAliPay":
            case "Pay/UserRechargeWeChatPay":
                return ok(payInfo(path, unpaid(find(rechargeOrders, o -> str(o, "OrderNo").equals(f.get("OrderNumber")))),
                        "OrderNo", "PayAmount"));

            // ---- gift cards, areas
            case "my/BindGiftCard": {
                JsonObject user = user(f);
                JsonObject card = find("giftCards", c -> str(c, "GiftCardPassword").equals(f.get("GiftCardPassword")));
                if (card == null) {
                    throw no("卡密不存在");
                }
                if (card.has("FuserID")) {
                    throw no("该卡已被绑定");
                }
                card.addProperty("FuserID", str(user, "FuserID"));
                add(user, "GiftLeft", amount(str(card, "GiftValue")));
                JsonObject mine = new JsonObject();
                mine.addProperty("FuserGiftDetailD", "gd" + ids.incrementAndGet());
                mine.addProperty("FuserID", str(user, "FuserID"));
                mine.addProperty("GiftValue", str(card, "GiftValue"));
                mine.addProperty("GiftSource", str(card, "GiftSource"));
                userGifts.add(mine);
                return ok(null);
            }
            case "my/GetUserGiftList": {
                String uid = str(user(f), "FuserID");
                List<JsonElement> mine = new ArrayList<>();
                select(userGifts, g -> uid.equals(str(g, "FuserID"))).forEach(g -> mine.add(0, g));
                return ok(page(mine, f.get("pageIndex")));
            }
            case "DataItem/GetAreaList": {
                String level = f.get("AreaLevel");
                String parent = f.get("ParentID");
                return ok(whole(select(data.getAsJsonArray("areas"), a -> str(a, "AreaLevel").equals(level)
                        && ("1".equals(level) || str(a, "ParentID").equals(parent)))));
            }
            case "DataItem/GetHotCityList": {
                List<JsonElement> list = new ArrayList<>();
                for (JsonElement id : data.getAsJsonArray("hotCities")) {
                    JsonObject city = area(id.getAsString());
                    JsonObject hot = new JsonObject();
                    hot.addProperty("DictID", str(city, "AreaID"));
                    hot.addProperty("DictName", str(city, "AreaName"));
                    list.add(hot);
                }
                return ok(whole(list));
            }
            default:
                return refuse(404, "接口不存在：" + path);
        }
    }

    // ------------------------------------------------------------------ users and money

    private JsonObject user(Map<String, String> f) {
        String id = f.get("FuserID");
        JsonObject user = find("users", u -> str(u, "FuserID").equals(id));
        if (user == null) {
            throw new Refusal(401, "登录已失效，请重新登录");
        }
        return user;
    }

    private JsonObject userView(JsonObject user, String base) {
        JsonObject view = user.deepCopy();
        view.remove("Password");
        view.remove("IntegraLeft");
        view.remove("GiftLeft");
        view.remove("LearningMoneyLeft");
        view.addProperty("FuserImageUrl", absolute(base, str(user, "FuserImageUrl")));
        for (String level : new String[]{"Province", "City", "County"}) {
            String id = str(user, "Fuser" + level + "ID");
            JsonObject area = find("areas", a -> str(a, "AreaID").equals(id));
            view.addProperty("Fuser" + level + "Name", area == null ? null : str(area, "AreaName"));
        }
        return view;
    }

    private static JsonObject money(JsonObject user) {
        JsonObject m = new JsonObject();
        m.addProperty("LearningMoneyLeft", str(user, "LearningMoneyLeft"));
        m.addProperty("IntegraLeft", str(user, "IntegraLeft"));
        m.addProperty("GiftLeft", str(user, "GiftLeft"));
        return m;
    }

    private static void add(JsonObject user, String key, BigDecimal value) {
        user.addProperty(key, amount(str(user, key)).add(value).stripTrailingZeros().toPlainString());
    }

    // ------------------------------------------------------------------ books

    private JsonObject book(String id) {
        JsonObject book = find("books", b -> str(b, "BookID").equals(id));
        if (book == null) {
            throw no("课程不存在");
        }
        return book;
    }

    private List<JsonElement> views(List<JsonElement> books, String uid, String base) {
        List<JsonElement> list = new ArrayList<>();
        books.forEach(b -> list.add(bookView(b.getAsJsonObject(), uid, base)));
        return list;
    }

    private JsonObject bookView(JsonObject book, String uid, String base) {
        JsonObject view = new JsonObject();
        for (String key : new String[]{"BookID", "BookName", "BookPrice", "LecturerName", "BookViewCount", "FileShowTime"}) {
            view.add(key, book.get(key));
        }
        view.addProperty("BookImgPath", base + str(book, "BookImgPath"));
        JsonArray infos = book.getAsJsonArray("BookInfomation").deepCopy();
        infos.forEach(i -> i.getAsJsonObject().addProperty("BookInformationFilePath",
                base + str(i.getAsJsonObject(), "BookInformationFilePath")));
        view.add("BookInfomation", infos);
        JsonArray lecturers = book.getAsJsonArray("BookLecturer").deepCopy();
        lecturers.forEach(l -> l.getAsJsonObject().addProperty("LecturerImgPath", base + str(l.getAsJsonObject(), "LecturerImgPath")));
        view.add("BookLecturer", lecturers);
        view.addProperty("isPurchase", uid != null && paidOrder(uid, str(book, "BookID")) != null);
        return view;
    }

    private boolean bought(String uid, JsonObject book) {
        return amount(str(book, "BookPrice")).signum() == 0 || (uid != null && paidOrder(uid, str(book, "BookID")) != null);
    }

    private static boolean hasTrial(JsonObject book) {
        for (JsonElement c : book.getAsJsonArray("catalog")) {
            if (c.getAsJsonObject().get("IsTryToSee").getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    private JsonObject paidOrder(String uid, String bookId) {
        return find(orders, o -> uid.equals(str(o, "FuserID")) && bookId.equals(str(o, "BookID")) && "1".equals(str(o, "UserOrderStatus")));
    }

    private static boolean matches(JsonObject book, Map<String, String> f, String key) {
        String wanted = f.get(key);
        return isEmpty(wanted) || wanted.equals(str(book, key));
    }

    // ------------------------------------------------------------------ orders

    private JsonObject order(String id) {
        JsonObject order = find(orders, o -> str(o, "UserOrderID").equals(id));
        if (order == null) {
            throw no("订单不存在");
        }
        return order;
    }

    private static JsonObject unpaid(JsonObject order) {
        if (order == null) {
            throw no("订单不存在");
        }
        if (order.has("UserOrderStatus") && !"0".equals(str(order, "UserOrderStatus")) || order.has("paid")) {
            throw no("订单状态不可支付");
        }
        return order;
    }

    private JsonObject submit(Map<String, String> f, JsonObject user) {
        JsonObject book = book(f.get("BuyObjID"));
        if (paidOrder(str(user, "FuserID"), str(book, "BookID")) != null) {
            throw no("您已购买该课程");
        }
        BigDecimal price = amount(str(book, "BookPrice"));
        String priceId = f.get("BookBuyTogetherPriceID");
        String group = f.get("UserOrderTogetherID");
        if (!isEmpty(priceId)) {
            JsonObject option = find(book.getAsJsonArray("together"), t -> str(t, "BookBuyTogetherPriceID").equals(priceId));
            if (option == null) {
                throw no("拼团方式不存在");
            }
            price = amount(str(option, "BuyTogetherPrice"));
            if (isEmpty(group)) {
                JsonObject record = new JsonObject();
                group = "g" + ids.incrementAndGet();
                record.addProperty("UserOrderTogetherID", group);
                record.addProperty("BookBuyTogetherPriceID", priceId);
                record.addProperty("BuyTogetherPrice", str(option, "BuyTogetherPrice"));
                record.addProperty("Icount", str(option, "Icount"));
                record.addProperty("CreateTime", now());
                groups.add(record);
            } else {
                final String joined = group;
                if (find(groups, g -> str(g, "UserOrderTogetherID").equals(joined)) == null) {
                    throw no("拼团不存在");
                }
            }
        }
        BigDecimal points = amount(f.get("IntegralPayment"));
        BigDecimal gift = amount(f.get("GiftCardPayment"));
        BigDecimal cash = amount(f.get("CashPayment"));
        if (points.signum() < 0 || gift.signum() < 0 || cash.signum() < 0) {
            throw no("金额错误");
        }
        if (points.compareTo(amount(str(user, "IntegraLeft"))) > 0) {
            throw no("积分不足");
        }
        if (gift.compareTo(amount(str(user, "GiftLeft"))) > 0) {
            throw no("礼品卡余额不足");
        }
        if (points.add(gift).add(cash).compareTo(price) != 0) {
            throw no("支付金额与订单金额不符");
        }
        JsonObject order = new JsonObject();
        order.addProperty("UserOrderID", "o" + ids.incrementAndGet());
        order.addProperty("UserOrderNumber", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ids.incrementAndGet());
        order.addProperty("FuserID", str(user, "FuserID"));
        order.addProperty("BookID", str(book, "BookID"));
        order.addProperty("UserOrderPrice", price.toPlainString());
        order.addProperty("UserOrderStatus", "0");
        order.addProperty("CashPayment", cash.toPlainString());
        order.addProperty("IntegralPayment", points.toPlainString());
        order.addProperty("GiftCardPayment", gift.toPlainString());
        order.addProperty("UserOrderTogetherID", isEmpty(priceId) ? null : group);
        order.addProperty("DRemark", f.get("DRemark"));
        order.addProperty("BuyTime", now());
        orders.add(order);
        return order;
    }

    private JsonObject confirm(Map<String, String> f, JsonObject user) {
        JsonObject order = unpaid(find(orders, o -> str(o, "UserOrderNumber").equals(f.get("OrderNumber"))
                && str(o, "FuserID").equals(str(user, "FuserID"))));
        BigDecimal coins = amount(f.get("LearningMoneyValue"));
        if (coins.compareTo(amount(str(order, "CashPayment"))) != 0) {
            throw no("支付金额与订单金额不符");
        }
        BigDecimal points = amount(str(order, "IntegralPayment"));
        BigDecimal gift = amount(str(order, "GiftCardPayment"));
        if (coins.compareTo(amount(str(user, "LearningMoneyLeft"))) > 0) {
            throw no("学习币余额不足");
        }
        if (points.compareTo(amount(str(user, "IntegraLeft"))) > 0) {
            throw no("积分不足");
        }
        if (gift.compareTo(amount(str(user, "GiftLeft"))) > 0) {
            throw no("礼品卡余额不足");
        }
        add(user, "LearningMoneyLeft", coins.negate());
        add(user, "IntegraLeft", points.negate());
        add(user, "GiftLeft", gift.negate());
        order.addProperty("UserOrderStatus", "1");
        order.addProperty("PayTime", now());
        if (points.signum() > 0) {
            JsonObject record = new JsonObject();
            record.addProperty("FuserIntegralDetailID", "s" + ids.incrementAndGet());
            record.addProperty("FuserID", str(user, "FuserID"));
            record.addProperty("IntegralValue", points.negate().toPlainString());
            record.addProperty("InteralSource", "购买《" + str(book(str(order, "BookID")), "BookName") + "》");
            record.addProperty("CreateTime", now());
            scoreRecords.add(record);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("OrderStatus", true);
        return reply;
    }

    private JsonObject orderView(JsonObject order, String base) {
        JsonObject view = order.deepCopy();
        view.remove("deleted");
        JsonObject book = book(str(order, "BookID"));
        view.addProperty("BookName", str(book, "BookName"));
        view.addProperty("BookImg", base + str(book, "BookImgPath"));
        view.add("BookLecturerList", bookView(book, null, base).get("BookLecturer"));
        view.addProperty("isTogether", !isEmpty(str(order, "UserOrderTogetherID")));
        return view;
    }

    /** A group record with the users whose orders in it are paid. */
    private JsonObject groupView(String groupId, String base) {
        JsonObject view = find(groups, g -> str(g, "UserOrderTogetherID").equals(groupId)).deepCopy();
        JsonArray users = new JsonArray();
        for (JsonElement o : select(orders, o -> groupId.equals(str(o, "UserOrderTogetherID")) && "1".equals(str(o, "UserOrderStatus")))) {
            JsonObject u = find("users", x -> str(x, "FuserID").equals(str(o.getAsJsonObject(), "FuserID")));
            JsonObject member = new JsonObject();
            member.addProperty("FuserID", str(u, "FuserID"));
            member.addProperty("FuserName", str(u, "FuserName"));
            member.addProperty("FuserImageUrl", absolute(base, str(u, "FuserImageUrl")));
            users.add(member);
        }
        view.add("TogetherUserList", users);
        return view;
    }

    private JsonObject payInfo(String path, JsonObject order, String numberKey, String amountKey) {
        JsonObject info = new JsonObject();
        String number = str(order, numberKey);
        String nonce = UUID.randomUUID().toString().replace("-", "");
        if (path.contains("Ali")) {
            // A real Alipay order string also carries a partner or app id and a signature; this
            // one holds only the order number, the amount and a nonce, so Alipay would not accept
            // it.
            info.addProperty("key", "out_trade_no=\"" + number + "\"&total_fee=\"" + str(order, amountKey) + "\"&nonce=\"" + nonce + "\"");
        } else {
            // The WeChat Pay fields differ from real ones. The appid and partnerid are constant
            // strings. The prepayid is built from the order number, not taken from WeChat's
            // unified order. The sign is the MD5 of order number plus nonce, not WeChat's
            // signature over the sorted fields with the merchant key. WeChat would therefore
            // refuse the payment.
            info.addProperty("appid", "WX_APP_ID_PLACEHOLDER");
            info.addProperty("partnerid", "stand-in-partner");
            info.addProperty("prepayid", "prepay-" + number);
            info.addProperty("wxpackage", "Sign=WXPay");
            info.addProperty("noncestr", nonce);
            info.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            info.addProperty("sign", md5(number + nonce));
        }
        return info;
    }

    // ------------------------------------------------------------------ areas

    private JsonObject area(String id) {
        JsonObject area = find("areas", a -> str(a, "AreaID").equals(id));
        if (area == null) {
            throw no("地区不存在");
        }
        return area;
    }

    // ------------------------------------------------------------------ helpers

    private JsonObject find(String collection, Predicate<JsonObject> test) {
        return find(data.getAsJsonArray(collection), test);
    }

    private static JsonObject find(JsonArray array, Predicate<JsonObject> test) {
        for (JsonElement e : array) {
            if (test.test(e.getAsJsonObject())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static List<JsonElement> select(JsonArray array, Predicate<JsonObject> test) {
        List<JsonElement> list = new ArrayList<>();
        for (JsonElement e : array) {
            if (test.test(e.getAsJsonObject())) {
                list.add(e);
            }
        }
        return list;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String required(Map<String, String> f, String key) {
        String value = f.get(key);
        if (isEmpty(value)) {
            throw no("参数不能为空：" + key);
        }
        return value;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static BigDecimal amount(String s) {
        try {
            return isEmpty(s) ? BigDecimal.ZERO : new BigDecimal(s);
        } catch (NumberFormatException e) {
            throw no("金额格式错误");
        }
    }

    private static String absolute(String base, String path) {
        return isEmpty(path) || !path.startsWith("/") ? path : base + path;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static int compareVersions(String a, String b) {
        String[] x = (isEmpty(a) ? "0" : a).split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0;
            int q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The `s` field of GetVerificationCode: the MD5 of mobile + salt, its first 20 digits moved to the end. */
    static String signature(String mobile) {
        String safe = md5(mobile + SIGN_SALT);
        String front = safe.substring(0, 20);
        return (safe.replace(front, "") + front).toLowerCase();
    }
}
