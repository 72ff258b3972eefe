/*
 * Stand-in for the app's backend service (its real host cannot be had): a small HTTP server on
 * loopback (the JDK's com.sun.net.httpserver) answering the ApiService endpoints the app's jobs
 * call, from the data and state kept in ServerState. Every answer is
 * {"code":200,"msg":"ok","content":...}; a call that needs a user and has no valid "token" header
 * answers code 401, other refusals another code and a msg. Relative image and page URLs in the
 * data ("/img/...", "/h5/...", "/apk/...") are answered with this server's base URL in front;
 * /img/* is served as a plain placeholder PNG, /h5/* as a plain page and /apk/* as a placeholder
 * package (a zip naming the file). Tests start it with
 * start(0) and point the app at baseUrl() through the system property dasheng.api.url; by hand:
 * java ... com.aldalix.dasheng.server.StubServer <port>.
 */
package com.aldalix.dasheng.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class StubServer {

    private interface Route {
        Object answer(Req r);
    }

    /** One request: its query and form parameters, and the user its token header names. */
    private static final class Req {
        final Map<String, List<String>> params = new HashMap<>();
        ServerState.User user;

        String p(String key) {
            List<String> v = params.get(key);
            return v == null ? null : v.get(0);
        }

        List<String> all(String key) {
            List<String> v = params.get(key);
            return v == null ? new ArrayList<String>() : v;
        }

        int i(String key, int def) {
            return ServerState.toInt(p(key), def);
        }

        int size() {
            return i("pageSize", i("page_size", 10));
        }

        ServerState.User need() {
            if (user == null) {
                throw new ServerState.Fail(401, "请先登录");
            }
            return user;
        }
    }

    /** An answer carrying one more field beside "content" (books/comment's comment_total). */
    private static final class Extra {
        final Object content;
        final String key;
        final Object value;

        Extra(Object content, String key, Object value) {
            this.content = content;
            this.key = key;
            this.value = value;
        }
    }

    private final ServerState state = new ServerState();
    private final Map<String, Route> routes = new HashMap<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private HttpServer http;

    private StubServer() {
        ServerState s = state;
        routes.put("users/newUserActivity", r -> s.newUserActivity(r.user));
        routes.put("users", r -> s.userInfo(r.need()));
        routes.put("users/getUser", r -> s.userInfo(r.need()));
        routes.put("users/wxlogin", r -> s.wxLogin(r.p("openid"), r.p("unionid"), r.p("nickname"), r.p("headimgurl"), r.p("gender")));
        routes.put("users/sendCode", r -> s.sendCode(r.need(), r.p("phone")));
        routes.put("users/checkTel", r -> s.checkTel(r.need(), r.p("phone"), r.p("code")));
        routes.put("users/updateUser", r -> s.updateUser(r.need(), r.p("sex"), r.p("birthday")));
        routes.put("users/myCoupons", r -> {
            int type = r.i("type", 1);
            List<Map<String, Object>> list = ServerState.page(s.coupons(r.need(), type), r.i("pageIndex", 1) - 1, r.i("pageSize", 1000));
            return type == 1 ? list : ServerState.map("data", list);
        });
        routes.put("users/mySubscribe", r -> s.autoBuyList(r.need()));
        routes.put("users/cancleSubscribe", r -> s.cancelAutoBuy(r.need(), r.p("id")));
        routes.put("users/consume", r -> s.consume(r.need(), r.i("pageIndex", 0), r.size()));
        routes.put("users/deposit", r -> s.deposit(r.need(), r.i("pageIndex", 0), r.size()));
        routes.put("users/addZanCard", r -> s.addZanCard(r.need()));
        routes.put("version/index", r -> s.version(r.i("version_code", 0)));
        routes.put("books/searchKeys", r -> s.searchKeys());
        routes.put("books/comment", r -> new Extra(s.bookComments(r.user, r.p("bid"), r.i("pageIndex", 0), r.size()),
                "comment_total", s.commentTotal(r.p("bid"))));
        routes.put("books/info", r -> s.bookDetails(r.user, r.p("bid")));
        routes.put("books/zanBook", r -> s.zanBook(r.need(), r.p("book_id"), r.p("zanNum")));
        routes.put("books/bookList", r -> s.search(r.user, r.p("name"), r.i("pageIndex", 0), r.size()));
        routes.put("books/chapter", r -> s.chapterText(r.user, r.p("{bookId}"), r.p("{chapterId}")));
        routes.put("books/catalog", r -> s.catalog(r.user, r.p("{bookId}"), r.p("order")));
        routes.put("suggest/getActivity", r -> s.activity());
        routes.put("suggest/index", r -> s.banners(r.i("channel", 3)));
        routes.put("suggest/newbookList", r -> s.newBooks(r.i("pageIndex", 1), r.size()));
        routes.put("suggest/getGoodSaleBookMore", r -> s.moreSee(r.user, r.p("book_id"), r.i("pageIndex", 1)));
        routes.put("feedback", r -> s.feedback(r.user, r.p("content"), r.p("connect"), r.p("connect_type")));
        routes.put("free/index", r -> s.limitedFree());
        routes.put("bookcity/getPosidBooks", r -> s.posidBooks(r.p("posid_id"), r.i("page", 1), r.size()));
        routes.put("bookcity/getCateBooks", r -> s.cateBooks(r.i("cate_id", 0), r.i("page", 1), r.size()));
        routes.put("bookcity/getTodayBook", r -> s.today(r.i("channel_type", 3)));
        routes.put("bookcity/getConductanceBook", r -> s.conductance(r.user, r.p("source")));
        routes.put("bookcity/getChartsBooks", r -> s.charts(r.i("charts_type", 1), r.i("channel_type", 3), r.i("page", 1), r.size()));
        routes.put("bookcity/getBookCover", r -> s.categories(r.i("channel_type", 1)));
        routes.put("bookcity/getSingleBookInfo", r -> s.singleBookInfo(r.user, r.p("book_id")));
        routes.put("download/getChapter", r -> s.downloadChapters(r.user, r.p("bid")));
        routes.put("download/getMenu", r -> s.buyMenu(r.need(), r.p("bid"), r.p("chapter_id")));
        routes.put("download/getBuyChapter", r -> s.boughtChapters(r.need(), r.p("id")));
        routes.put("download/buy", r -> s.buyBatch(r.need(), r.p("bid"), r.p("chapter_id"), r.i("num", 0), r.p("isSubscribe")));
        routes.put("chapters", r -> s.buyChapter(r.need(), r.p("bid"), r.p("cid"), r.p("subscribe")));
        routes.put("areas/addShelfBook", r -> s.addShelf(r.need(), r.all("book_id[]")));
        routes.put("areas/delShelfBook", r -> s.delShelf(r.need(), r.p("book_id")));
        routes.put("areas/getShelfBook", r -> s.shelf(r.user));
        routes.put("areas/getNotice", r -> s.notices());
        routes.put("areas/noticeClickNum", r -> s.noticeClick(r.p("id")));
        routes.put("recent", r -> s.history(r.need(), r.i("pageIndex", 0), r.size()));
        routes.put("rewards/getGiftsList", r -> s.gifts());
        routes.put("rewards/getRewardsInfo", r -> s.rewardsInfo(r.user, r.p("book_id")));
        routes.put("rewards/doRewards", r -> s.reward(r.need(), r.p("book_id"), r.p("gitf_id")));
        routes.put("recharge/getMoneyMenu", r -> s.moneyMenu());
        routes.put("wxpay/creatOrder", r -> s.wxOrder(r.need(), r.p("buy_type"), r.p("totalFee")));
        routes.put("alipay/createAppPay", r -> s.aliOrder(r.need(), r.p("buy_type"), r.p("total_amount")));
        routes.put("wxpay/getRechargeInfo", r -> s.rechargeInfo(r.need(), r.p("rid")));
        routes.put("monthpay/getBookList", r -> s.monthPay(r.user));
        routes.put("redeem/checkRedeem", r -> s.checkRedeem(r.need(), r.p("type")));
        routes.put("redeem/addRedeem", r -> s.addRedeem(r.need(), r.p("type"), r.p("bid"), r.p("cid")));
        routes.put("redeem/redeemCode", r -> s.redeemCode(r.need(), r.p("code")));
        routes.put("redeem/redeemRecord", r -> s.redeemRecords(r.need()));
        routes.put("topics/getList", r -> s.topics());
        routes.put("prize/prizeList", r -> s.prizes(r.user));
        routes.put("prize/lotteryDraw", r -> s.draw(r.need()));
        routes.put("story/storyList", r -> s.storyList());
        routes.put("story/chapterInfo", r -> s.storyChapter(r.p("book_id"), r.p("chapter_id")));
        routes.put("story/detail", r -> s.storyDetail(r.user, r.p("book_id")));
        routes.put("story/rewardTop", r -> s.storyRewardTop(r.user, r.p("book_id")));
        routes.put("story/uploadStoryRecord", r -> s.saveStoryRecord(r.need(), r.p("id"), r.p("book_id"), r.p("chapter_id"), r.p("paragraph")));
        routes.put("story/record", r -> s.storyRecord(r.need()));
        routes.put("story/collect", r -> s.collect(r.need(), r.p("book_id"), true));
        routes.put("story/cancelCollect", r -> {
            s.collect(r.need(), r.p("book_id"), false);
            return ServerState.map("msg", "ok");
        });
        routes.put("story/collectList", r -> s.collectAuthors(r.need(), r.i("page", 1), r.size()));
        routes.put("story/collectDetail", r -> s.collectDetail(r.need(), r.i("page", 1), r.size()));
        routes.put("story/commentList", r -> s.storyComments(r.user, r.p("bid"), r.i("pageIndex", 1), r.size()));
        routes.put("story/sonCommentList", r -> s.storyReplies(r.user, r.p("bid"), r.p("mainid"), r.i("pageIndex", 1), r.size()));
        routes.put("comments", r -> s.addComment(r.need(), r.p("bid"), r.p("content"), r.p("cid"), r.p("mainid")));
        routes.put("comments/zan", r -> s.commentZan(r.need(), r.p("bid"), r.p("cid"), true));
        routes.put("comments/delZan", r -> s.commentZan(r.need(), r.p("bid"), r.p("cid"), false));
    }

    /** Starts a server on 127.0.0.1:port; 0 picks a free port. */
    public static StubServer start(int port) {
        StubServer server = new StubServer();
        try {
            server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.http.createContext("/", server::handle);
        server.http.start();
        return server;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Test hook: the order rid is paid; its coins and coupons, or its VIP time, go to its user. */
    public void markOrderPaid(String rid) {
        state.markOrderPaid(rid);
    }

    /** Test hook: a redeem code, good once, worth the given coins and coupons. */
    public void addRedeemCode(String code, int coins, int coupons) {
        state.addRedeemCode(code, coins, coupons);
    }

    /** Test hook: the last verification code users/sendCode sent to phone, or null. */
    public String sentCode(String phone) {
        return state.sentCode(phone);
    }

    public static void main(String[] args) {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("StubServer serving at " + server.baseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath().replaceAll("^/+", "");
            if (path.startsWith("img/")) {
                send(ex, 200, "image/png", png(path.hashCode()));
                return;
            }
            if (path.startsWith("h5/")) {
                send(ex, 200, "text/html; charset=utf-8", ("<html><head><meta charset=\"utf-8\"></head><body><p>" + path
                        + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.startsWith("apk/")) {
                send(ex, 200, "application/vnd.android.package-archive", apk(path));
                return;
            }
            Req req = new Req();
            parse(ex.getRequestURI().getRawQuery(), req.params);
            parse(new String(read(ex.getRequestBody()), StandardCharsets.UTF_8), req.params);
            String[] parts = path.split("/");
            if (parts.length >= 3 && "books".equals(parts[0]) && ("chapter".equals(parts[1]) || "catalog".equals(parts[1]))) {
                path = parts[0] + "/" + parts[1];
                req.params.put("{bookId}", one(decode(parts[2])));
                req.params.put("{chapterId}", one(parts.length > 3 ? decode(parts[3]) : null));
            }
            Route route = routes.get(path);
            if (route == null) {
                send(ex, 404, "text/plain; charset=utf-8", ("no endpoint /" + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonObject answer = new JsonObject();
            synchronized (state) {
                req.user = state.userByToken(ex.getRequestHeaders().getFirst("token"));
                try {
                    Object content = route.answer(req);
                    answer.addProperty("code", 200);
                    answer.addProperty("msg", "ok");
                    if (content instanceof Extra) {
                        answer.add(((Extra) content).key, gson.toJsonTree(((Extra) content).value));
                        content = ((Extra) content).content;
                    }
                    answer.add("content", urls(gson.toJsonTree(content)));
                } catch (ServerState.Fail f) {
                    answer.addProperty("code", f.code);
                    answer.addProperty("msg", f.getMessage());
                    answer.add("content", urls(gson.toJsonTree(f.content)));
                }
            }
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            JsonObject answer = new JsonObject();
            answer.addProperty("code", 500);
            answer.addProperty("msg", String.valueOf(e));
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Puts this server's base URL in front of the data's relative URLs. */
    private JsonElement urls(JsonElement e) {
        if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                a.set(i, urls(a.get(i)));
            }
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                entry.setValue(urls(entry.getValue()));
            }
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String s = e.getAsString();
            if (s.startsWith("/img/") || s.startsWith("/h5/") || s.startsWith("/apk/")) {
                return new JsonPrimitive(baseUrl() + s.substring(1));
            }
        }
        return e;
    }

    private static void parse(String raw, Map<String, List<String>> params) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            if (!key.isEmpty()) {
                params.computeIfAbsent(key, k -> new ArrayList<>()).add(eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private static List<String> one(String value) {
        List<String> list = new ArrayList<>();
        list.add(value);
        return list;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** A 120x160 PNG of one colour taken from seed. */
    private static byte[] png(int seed) throws IOException {
        int w = 120, h = 160;
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
            byte[] row = new byte[1 + w * 3];
            for (int x = 0; x < w; x++) {
                row[1 + x * 3] = (byte) (0x40 | seed >> 16);
                row[2 + x * 3] = (byte) (0x40 | seed >> 8);
                row[3 + x * 3] = (byte) (0x40 | seed);
            }
            for (int y = 0; y < h; y++) {
                z.write(row);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[]{8, 2, 0, 0, 0}).array());
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    /** A zip (the form of an APK) whose one entry names the requested file. */
    private static byte[] apk(String path) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("assets/package.txt"));
            zip.write(path.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(type.getBytes(StandardCharsets.US_ASCII));
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
