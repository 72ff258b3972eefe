/*
 * Stand-in for the app's backend (its real service cannot be had): the data and the state behind
 * StubServer. The catalogue (books with chapter texts and prices, categories, book-city positions,
 * banners, topics, limited-time-free windows, stories, gifts, price tiers, prizes, notices, version)
 * is read from the classpath resource /dasheng/server-data.json; users, tokens, shelves, comments,
 * likes, collects, reading records, coins, coupons, orders, purchases, auto-buy, redeem records,
 * tips and feedback live in memory and change only through requests and the test hooks. Every
 * method answers the "content" of one endpoint, in the JSON shape the app's beans read, or throws
 * Fail with the status code and message the app is to see.
 */
package com.aldalix.dasheng.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class ServerState {

    /** A refused request: the status code and message of the answer, and its content if any. */
    static final class Fail extends RuntimeException {
        final int code;
        final Object content;

        Fail(int code, String msg) {
            this(code, msg, null);
        }

        Fail(int code, String msg, Object content) {
            super(msg);
            this.code = code;
            this.content = content;
        }
    }

    static final class Book {
        String book_id, book_name, author, intro, cover, status, role;
        int cate_id, channel_type, read_count, zan, sales, tips;
        List<Chapter> chapters;
    }

    static final class Chapter {
        String chapter_id, chapter_name, content;
        int price;
        transient Book book;
        transient int index;
    }

    static final class Story {
        String id, book_id, title, author, headimg;
        List<Chapter> chapters;
    }

    static final class User {
        String uid, token, openid, nicker, heardimg, gender = "", brithday = "", tel = "";
        int coins, zanCards;
        final List<Coupon> coupons = new ArrayList<>();
        final Set<String> bought = new HashSet<>();
        final List<String> shelf = new ArrayList<>();
        final Map<String, long[]> reads = new LinkedHashMap<>();   // book_id -> {chapter index, time}
        final Map<String, String> autoBuy = new LinkedHashMap<>(); // book_id -> subscription id
        long monthCutoff, yearCutoff;
        final List<String> collects = new ArrayList<>();
        Map<String, String> storyRecord;
        final Set<String> followGifts = new HashSet<>();
        final List<Map<String, Object>> consume = new ArrayList<>();
        final List<Map<String, Object>> redeems = new ArrayList<>();
        String zanCardDay = "", drawDay = "", codePhone, code;
        int draws;
    }

    static final class Coupon {
        String source;
        int value, left;
        long cutoff;
    }

    static final class Order {
        String rid, uid, buyType, payMethod, transactionId = "";
        int fee, coins, coupons, days;
        boolean paid;
        long paidAt;
    }

    static final class Comment {
        String cid, bid, uid = "0", uname, avatar, content, addtime, mainid = "0", replyName = "";
        int dianzan;
        final Set<String> zans = new HashSet<>();
        final List<Comment> replies = new ArrayList<>();
    }

    private static final long DAY = 24L * 3600 * 1000;

    private final JsonObject data;
    private final Map<String, Book> books = new LinkedHashMap<>();
    private final Map<String, Chapter> chapters = new HashMap<>();
    private final Map<String, Story> stories = new LinkedHashMap<>();
    private final Map<String, User> usersByToken = new HashMap<>();
    private final Map<String, User> usersByOpenid = new HashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, String[]> purchases = new HashMap<>(); // id -> {uid, book_id, chapter ids...}
    private final Map<String, int[]> redeemCodes = new HashMap<>();  // code -> {coins, coupons}
    private final Set<String> usedCodes = new HashSet<>();
    private final List<Comment> comments = new ArrayList<>();
    private final List<Object[]> tips = new ArrayList<>();           // {User, book_id, price}
    private final List<Map<String, String>> feedback = new ArrayList<>();
    private final Map<String, Integer> noticeClicks = new HashMap<>();
    private final Map<String, String> sentCodes = new HashMap<>();
    private final long day0;
    private final SecureRandom random = new SecureRandom();
    private int seq = 1000;

    ServerState() {
        InputStream in = ServerState.class.getResourceAsStream("/dasheng/server-data.json");
        if (in == null) {
            throw new IllegalStateException("classpath resource /dasheng/server-data.json is missing");
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        Gson gson = new Gson();
        for (JsonElement e : data.getAsJsonArray("books")) {
            Book b = gson.fromJson(e, Book.class);
            for (int i = 0; i < b.chapters.size(); i++) {
                Chapter c = b.chapters.get(i);
                c.book = b;
                c.index = i;
                chapters.put(c.chapter_id, c);
            }
            books.put(b.book_id, b);
        }
        for (JsonElement e : data.getAsJsonArray("stories")) {
            Story s = gson.fromJson(e, Story.class);
            stories.put(s.book_id, s);
        }
        for (JsonElement e : data.getAsJsonArray("comments")) {
            comments.add(seedComment(e.getAsJsonObject(), "0"));
        }
        for (JsonElement e : data.getAsJsonArray("story_comments")) {
            Comment root = seedComment(e.getAsJsonObject(), "0");
            comments.add(root);
            for (JsonElement r : e.getAsJsonObject().getAsJsonArray("replies")) {
                Comment reply = seedComment(r.getAsJsonObject(), root.cid);
                reply.bid = root.bid;
                root.replies.add(reply);
            }
        }
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        day0 = c.getTimeInMillis();
    }

    private Comment seedComment(JsonObject o, String mainid) {
        Comment c = new Comment();
        c.cid = next();
        c.bid = o.has("bid") ? o.get("bid").getAsString() : null;
        c.uname = o.get("uname").getAsString();
        c.avatar = o.get("avatar").getAsString();
        c.content = o.get("content").getAsString();
        c.addtime = o.get("addtime").getAsString();
        c.dianzan = o.get("dianzan").getAsInt();
        c.mainid = mainid;
        return c;
    }

    // ------------------------------------------------------------------ test hooks

    synchronized void markOrderPaid(String rid) {
        Order o = orders.get(rid);
        if (o == null || o.paid) {
            throw new IllegalArgumentException("no unpaid order " + rid);
        }
        User u = userByUid(o.uid);
        long now = System.currentTimeMillis();
        u.coins += o.coins;
        if (o.coupons > 0) {
            grantCoupons(u, o.coupons, "充值赠送");
        }
        if ("M".equals(o.buyType)) {
            u.monthCutoff = Math.max(now, u.monthCutoff) + o.days * DAY;
        } else if ("Y".equals(o.buyType)) {
            u.yearCutoff = Math.max(now, u.yearCutoff) + o.days * DAY;
        }
        o.paid = true;
        o.paidAt = now;
        o.transactionId = "4200" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(now)) + next();
    }

    synchronized void addRedeemCode(String code, int coins, int coupons) {
        redeemCodes.put(code, new int[]{coins, coupons});
        usedCodes.remove(code);
    }

    synchronized String sentCode(String phone) {
        return sentCodes.get(phone);
    }

    // ------------------------------------------------------------------ users

    synchronized User userByToken(String token) {
        return token == null ? null : usersByToken.get(token);
    }

    private User userByUid(String uid) {
        for (User u : usersByOpenid.values()) {
            if (u.uid.equals(uid)) {
                return u;
            }
        }
        throw new IllegalStateException("no user " + uid);
    }

    Map<String, Object> wxLogin(String openid, String unionid, String nickname, String headimgurl, String gender) {
        String key = !isEmpty(openid) ? openid : unionid;
        if (isEmpty(key)) {
            throw new Fail(500, "缺少微信身份");
        }
        User u = usersByOpenid.get(key);
        if (u == null) {
            u = new User();
            u.uid = String.valueOf(10001 + usersByOpenid.size());
            u.openid = key;
            u.nicker = isEmpty(nickname) ? "书友" + u.uid : nickname;
            u.heardimg = isEmpty(headimgurl) ? "/img/avatar.png" : headimgurl;
            u.gender = gender(gender);
            for (JsonElement e : data.getAsJsonArray("default_shelf")) {
                u.shelf.add(e.getAsString());
            }
            usersByOpenid.put(key, u);
        }
        if (u.token != null) {
            usersByToken.remove(u.token);
        }
        u.token = hex(16);
        usersByToken.put(u.token, u);
        return map("uid", u.uid, "token", u.token);
    }

    Map<String, Object> userInfo(User u) {
        return map("uid", u.uid, "nicker", u.nicker, "heardimg", u.heardimg, "amount", str(u.coins),
                "coupons", str(couponBalance(u)), "token", u.token, "gender", u.gender,
                "brithday", u.brithday, "tel", u.tel);
    }

    Map<String, Object> newUserActivity(User u) {
        boolean recharged = false;
        for (Order o : orders.values()) {
            recharged |= o.paid && u != null && o.uid.equals(u.uid);
        }
        return map("status", recharged ? "0" : "1");
    }

    Object updateUser(User u, String sex, String birthday) {
        if (sex != null) {
            u.gender = gender(sex);
        }
        if (birthday != null) {
            u.brithday = birthday;
        }
        return null;
    }

    Object sendCode(User u, String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new Fail(500, "手机号格式不正确");
        }
        u.codePhone = phone;
        u.code = String.valueOf(100000 + random.nextInt(900000));
        sentCodes.put(phone, u.code);
        return null;
    }

    Map<String, Object> checkTel(User u, String phone, String code) {
        if (phone != null && phone.equals(u.codePhone) && code != null && code.equals(u.code)) {
            u.tel = phone;
            u.code = null;
            return map("code", 200, "msg", "绑定成功");
        }
        return map("code", 500, "msg", "验证码错误");
    }

    Object addZanCard(User u) {
        String today = today();
        if (today.equals(u.zanCardDay)) {
            throw new Fail(500, "今日点赞卡已领取");
        }
        u.zanCardDay = today;
        u.zanCards += data.get("daily_zan_cards").getAsInt();
        return null;
    }

    Object feedback(User u, String content, String connect, String connectType) {
        if (isEmpty(content)) {
            throw new Fail(500, "请填写反馈内容");
        }
        Map<String, String> f = new LinkedHashMap<>();
        f.put("uid", u == null ? "" : u.uid);
        f.put("content", content);
        f.put("connect", connect);
        f.put("connect_type", connectType);
        f.put("time", fmt(System.currentTimeMillis()));
        feedback.add(f);
        return null;
    }

    // ------------------------------------------------------------------ coins and coupons

    private int couponBalance(User u) {
        int sum = 0;
        long now = System.currentTimeMillis();
        for (Coupon c : u.coupons) {
            if (c.cutoff > now) {
                sum += c.left;
            }
        }
        return sum;
    }

    private void grantCoupons(User u, int value, String source) {
        Coupon c = new Coupon();
        c.source = source;
        c.value = value;
        c.left = value;
        c.cutoff = System.currentTimeMillis() + data.get("coupon_valid_days").getAsInt() * DAY;
        u.coupons.add(c);
    }

    /** Pays price with coupons first (soonest to expire first), then coins; {coins, coupons} paid. */
    private int[] pay(User u, int price) {
        if (u.coins + couponBalance(u) < price) {
            throw new Fail(402, "余额不足，请先充值");
        }
        List<Coupon> usable = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Coupon c : u.coupons) {
            if (c.cutoff > now && c.left > 0) {
                usable.add(c);
            }
        }
        usable.sort(Comparator.comparingLong(c -> c.cutoff));
        int rest = price;
        for (Coupon c : usable) {
            int take = Math.min(rest, c.left);
            c.left -= take;
            rest -= take;
        }
        u.coins -= rest;
        return new int[]{rest, price - rest};
    }

    private void recordConsume(User u, String bookName, String chapterName, String payType, int[] paid) {
        u.consume.add(0, map("book_name", bookName, "chapter_name", chapterName, "pay_type", payType,
                "create_time", fmt(System.currentTimeMillis()), "price", str(paid[0]), "coupon_price", str(paid[1])));
    }

    List<Map<String, Object>> coupons(User u, int type) {
        List<Map<String, Object>> list = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Coupon c : u.coupons) {
            boolean show = type == 1 ? c.left > 0 && c.cutoff > now
                    : type == 2 ? c.left == 0
                    : c.left > 0 && c.cutoff <= now;
            if (show) {
                list.add(map("coupons", c.source, "amount", str(type == 1 ? c.left : c.value),
                        "cutoff_time", str(c.cutoff / 1000)));
            }
        }
        return list;
    }

    List<Map<String, Object>> consume(User u, int page0, int size) {
        return page(u.consume, page0, size);
    }

    List<Map<String, Object>> deposit(User u, int page0, int size) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Order o : orders.values()) {
            if (o.paid && o.uid.equals(u.uid)) {
                list.add(0, map("transaction_id", o.transactionId, "chargetype", o.payMethod, "buy_type", o.buyType,
                        "total_fee", str(o.fee), "amount", str(o.coins), "coupons", str(o.coupons), "paytime", fmt(o.paidAt)));
            }
        }
        return page(list, page0, size);
    }

    // ------------------------------------------------------------------ books and chapters

    Book book(String bid) {
        Book b = bid == null ? null : books.get(bid);
        if (b == null) {
            throw new Fail(404, "书籍不存在");
        }
        return b;
    }

    private Chapter chapter(Book b, String cid) {
        Chapter c = cid == null ? null : chapters.get(cid);
        if (c == null || c.book != b) {
            throw new Fail(404, "章节不存在");
        }
        return c;
    }

    private String cateName(int cateId) {
        for (JsonElement e : data.getAsJsonArray("categories")) {
            if (e.getAsJsonObject().get("cate_id").getAsInt() == cateId) {
                return e.getAsJsonObject().get("name").getAsString();
            }
        }
        return "";
    }

    private long[] window(String name) {
        JsonObject w = data.getAsJsonObject("free").getAsJsonObject(name);
        return new long[]{day0 + w.get("start_day").getAsInt() * DAY, day0 + w.get("end_day").getAsInt() * DAY};
    }

    private boolean freeNow(Book b) {
        long[] w = window("online");
        long now = System.currentTimeMillis();
        return now >= w[0] && now < w[1] && contains(data.getAsJsonObject("free").getAsJsonObject("online").getAsJsonArray("books"), b.book_id);
    }

    private boolean monthAccess(User u, Book b) {
        long now = System.currentTimeMillis();
        return u != null && (u.monthCutoff > now || u.yearCutoff > now) && contains(data.getAsJsonArray("month_books"), b.book_id);
    }

    /** 1 bought, 2 readable for free (limited-time free or monthly VIP), 0 otherwise. */
    private int alreadyBuy(User u, Chapter c) {
        if (u != null && u.bought.contains(c.chapter_id)) {
            return 1;
        }
        return c.price > 0 && (freeNow(c.book) || monthAccess(u, c.book)) ? 2 : 0;
    }

    private boolean locked(User u, Chapter c) {
        return c.price > 0 && alreadyBuy(u, c) == 0;
    }

    private Map<String, Object> chapterInfo(User u, Chapter c, boolean withText) {
        boolean locked = locked(u, c);
        return map("chapter_id", c.chapter_id, "book_id", c.book.book_id, "chapter_name", c.chapter_name,
                "price", str(c.price), "is_lock", locked ? 1 : 0, "already_buy", alreadyBuy(u, c),
                "is_vip", c.price > 0 ? "1" : "0", "content", withText && !locked ? c.content : "");
    }

    private Map<String, Object> catalogEntry(User u, Chapter c) {
        return map("chapter_id", c.chapter_id, "chapter_name", c.chapter_name, "is_lock", locked(u, c) ? 1 : 0,
                "is_vip", c.price > 0 ? "1" : "0", "vip_desc", c.price > 0 ? c.price + "书币" : "免费",
                "volume", "正文", "volume_id", "1", "price", str(c.price));
    }

    private void recordRead(User u, Chapter c) {
        c.book.read_count++;
        if (u != null) {
            u.reads.remove(c.book.book_id);
            u.reads.put(c.book.book_id, new long[]{c.index, System.currentTimeMillis()});
        }
    }

    private Map<String, Object> bookInfoData(User u, Book b) {
        long[] read = u == null ? null : u.reads.get(b.book_id);
        String jindu = read == null ? "0" : String.valueOf((read[0] + 1) * 100 / b.chapters.size());
        return map("book_id", b.book_id, "short_name", b.book_name, "author", b.author, "cover", b.cover,
                "intro", b.intro, "cate_name", cateName(b.cate_id), "status", b.status, "read_count", b.read_count,
                "jindu", jindu);
    }

    private Map<String, Object> centerBook(Book b) {
        return map("book_id", b.book_id, "short_name", b.book_name, "author", b.author, "intro", b.intro,
                "cover", b.cover, "cate_name", cateName(b.cate_id), "read_count", b.read_count, "status", b.status);
    }

    private List<Map<String, Object>> centerBooks(List<Book> list) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Book b : list) {
            out.add(centerBook(b));
        }
        return out;
    }

    private List<Book> bookList(JsonArray ids) {
        List<Book> list = new ArrayList<>();
        for (JsonElement e : ids) {
            list.add(books.get(e.getAsString()));
        }
        return list;
    }

    Map<String, Object> bookDetails(User u, String bid) {
        Book b = book(bid);
        List<Map<String, Object>> list = new ArrayList<>();
        int words = 0;
        for (Chapter c : b.chapters) {
            Map<String, Object> entry = catalogEntry(u, c);
            entry.remove("price");
            list.add(entry);
            words += c.content.replace("\n", "").length();
        }
        List<Map<String, Object>> top = bookComments(u, bid, 0, 3);
        return map("book_id", b.book_id, "cover", b.cover, "role", b.role, "cate_id", str(b.cate_id),
                "intro", b.intro, "readnum", str(b.read_count), "chapter_count", str(b.chapters.size()),
                "word_count", str(words), "book_name", b.book_name, "author_name", b.author,
                "cate_name", cateName(b.cate_id), "catalog", map("status", b.status, "startIndex", 0, "list", list),
                "comment", top);
    }

    Map<String, Object> singleBookInfo(User u, String bid) {
        return bookInfoData(u, book(bid));
    }

    Map<String, Object> catalog(User u, String bid, String order) {
        Book b = book(bid);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Chapter c : b.chapters) {
            list.add(catalogEntry(u, c));
        }
        if ("desc".equals(order)) {
            Collections.reverse(list);
        }
        return map("data", list);
    }

    /**
     * books/chapter: the chapter's text, or none if locked. A locked chapter of a book the user
     * auto-buys is bought first when the balance covers it (the reader's next-chapter pre-purchase).
     */
    Map<String, Object> chapterText(User u, String bid, String cid) {
        Book b = book(bid);
        Chapter c = chapter(b, cid);
        if (u != null && locked(u, c) && u.autoBuy.containsKey(b.book_id) && u.coins + couponBalance(u) >= c.price) {
            buy(u, b, c);
        }
        if (!locked(u, c)) {
            recordRead(u, c);
        }
        return chapterInfo(u, c, true);
    }

    /** P:chapters: the chapter's text, bought first from the user's coupons and coins if locked. */
    Map<String, Object> buyChapter(User u, String bid, String cid, String subscribe) {
        Book b = book(bid);
        Chapter c = chapter(b, cid);
        if (locked(u, c)) {
            buy(u, b, c);
        }
        subscribe(u, b, subscribe);
        recordRead(u, c);
        return chapterInfo(u, c, true);
    }

    private void buy(User u, Book b, Chapter c) {
        int[] paid = pay(u, c.price);
        u.bought.add(c.chapter_id);
        b.sales += c.price;
        recordConsume(u, b.book_name, c.chapter_name, "购买章节", paid);
    }

    /**
     * A purchase flagged subscribe=1 starts auto-buy for the book, one flagged 0 ends it (the
     * reader's auto-buy switch was off); users/cancleSubscribe ends it too.
     */
    private void subscribe(User u, Book b, String flag) {
        if ("1".equals(flag) && !u.autoBuy.containsKey(b.book_id)) {
            u.autoBuy.put(b.book_id, next());
        } else if ("0".equals(flag)) {
            u.autoBuy.remove(b.book_id);
        }
    }

    List<Map<String, Object>> autoBuyList(User u) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, String> e : u.autoBuy.entrySet()) {
            list.add(map("id", e.getValue(), "book_id", e.getKey(), "book_name", books.get(e.getKey()).book_name));
        }
        return list;
    }

    Object cancelAutoBuy(User u, String id) {
        if (id == null || !u.autoBuy.values().remove(id)) {
            throw new Fail(500, "没有这个自动订阅");
        }
        return null;
    }

    Map<String, Object> downloadChapters(User u, String bid) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Chapter c : book(bid).chapters) {
            if (!locked(u, c)) {
                list.add(chapterInfo(u, c, true));
            }
        }
        return map("data", list);
    }

    /** The chapters still to buy from cid on, in catalog order. */
    private List<Chapter> toBuy(User u, Book b, Chapter from) {
        List<Chapter> list = new ArrayList<>();
        for (Chapter c : b.chapters.subList(from.index, b.chapters.size())) {
            if (locked(u, c)) {
                list.add(c);
            }
        }
        return list;
    }

    /** Batch offers: each discount tier with fewer chapters than remain, then all that remain. */
    private List<Map<String, Object>> menu(List<Chapter> rest) {
        List<Map<String, Object>> menu = new ArrayList<>();
        if (rest.isEmpty()) {
            return menu;
        }
        double allDiscount = 10;
        for (JsonElement e : data.getAsJsonArray("buy_discounts")) {
            int count = e.getAsJsonObject().get("count").getAsInt();
            double discount = e.getAsJsonObject().get("discount").getAsDouble();
            if (count == 0) {
                allDiscount = discount;
            } else if (count < rest.size()) {
                menu.add(offer(rest.subList(0, count), discount));
            }
        }
        menu.add(offer(rest, allDiscount));
        return menu;
    }

    private Map<String, Object> offer(List<Chapter> list, double discount) {
        int price = 0;
        for (Chapter c : list) {
            price += c.price;
        }
        return map("chapter_count", list.size(), "discount", discount, "discount_price", (int) (price * discount / 10), "price", price);
    }

    Map<String, Object> buyMenu(User u, String bid, String cid) {
        Book b = book(bid);
        Chapter c = chapter(b, cid);
        Map<String, Object> chapter = chapterInfo(u, c, false);
        chapter.remove("content");
        return map("chapter", chapter, "user", map("amount", str(u.coins), "coupons", str(couponBalance(u))),
                "menu", menu(toBuy(u, b, c)));
    }

    /** P:download/buy: the next num chapters still to buy from chapter_id on, at the menu's price. */
    Map<String, Object> buyBatch(User u, String bid, String cid, int num, String subscribe) {
        Book b = book(bid);
        List<Chapter> rest = toBuy(u, b, chapter(b, cid));
        if (rest.isEmpty() || num <= 0) {
            throw new Fail(500, "没有需要购买的章节");
        }
        List<Chapter> list = rest.subList(0, Math.min(num, rest.size()));
        int price = (Integer) offer(list, 10).get("price");
        for (Map<String, Object> m : menu(rest)) {
            if ((Integer) m.get("chapter_count") == list.size()) {
                price = (Integer) m.get("discount_price");
            }
        }
        int[] paid = pay(u, price);
        String[] purchase = new String[list.size() + 2];
        purchase[0] = u.uid;
        purchase[1] = b.book_id;
        for (int i = 0; i < list.size(); i++) {
            u.bought.add(list.get(i).chapter_id);
            purchase[i + 2] = list.get(i).chapter_id;
        }
        b.sales += price;
        subscribe(u, b, subscribe);
        recordConsume(u, b.book_name, "批量购买" + list.size() + "章", "批量购买", paid);
        String id = next();
        purchases.put(id, purchase);
        return map("data", map("id", id));
    }

    Map<String, Object> boughtChapters(User u, String id) {
        String[] purchase = id == null ? null : purchases.get(id);
        if (purchase == null || !purchase[0].equals(u.uid)) {
            throw new Fail(404, "购买记录不存在");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 2; i < purchase.length; i++) {
            list.add(chapterInfo(u, chapters.get(purchase[i]), true));
        }
        return map("data", list);
    }

    Object zanBook(User u, String bid, String zanNum) {
        Book b = book(bid);
        int n = toInt(zanNum, 1);
        if (n <= 0 || n > u.zanCards) {
            throw new Fail(500, "点赞卡不足");
        }
        u.zanCards -= n;
        b.zan += n;
        return null;
    }

    // ------------------------------------------------------------------ shelf, history, search

    List<Map<String, Object>> shelf(User u) {
        List<Map<String, Object>> list = new ArrayList<>();
        if (u == null) {
            for (JsonElement e : data.getAsJsonArray("default_shelf")) {
                list.add(bookInfoData(null, books.get(e.getAsString())));
            }
        } else {
            for (String bid : u.shelf) {
                list.add(bookInfoData(u, books.get(bid)));
            }
        }
        return list;
    }

    Object addShelf(User u, List<String> ids) {
        for (String id : ids) {
            book(id);
        }
        for (String id : ids) {
            if (!u.shelf.contains(id)) {
                u.shelf.add(0, id);
            }
        }
        return null;
    }

    Object delShelf(User u, String bid) {
        if (bid == null || !u.shelf.remove(bid)) {
            throw new Fail(500, "书架上没有这本书");
        }
        return null;
    }

    List<Map<String, Object>> notices() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("notices")) {
            JsonObject n = e.getAsJsonObject();
            List<Map<String, Object>> bookContent = new ArrayList<>();
            for (JsonElement b : n.getAsJsonArray("books")) {
                bookContent.add(map("book_id", b.getAsString()));
            }
            list.add(map("id", n.get("id").getAsString(), "type", n.get("type").getAsString(),
                    "content", n.get("content").getAsString(), "pic_url", n.get("pic_url").getAsString(),
                    "url", n.get("url").getAsString(), "book_content", bookContent));
        }
        return list;
    }

    Object noticeClick(String id) {
        for (JsonElement e : data.getAsJsonArray("notices")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                noticeClicks.merge(id, 1, Integer::sum);
                return null;
            }
        }
        throw new Fail(404, "公告不存在");
    }

    List<Map<String, Object>> history(User u, int page0, int size) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, long[]> e : u.reads.entrySet()) {
            Book b = books.get(e.getKey());
            list.add(0, map("book_id", b.book_id, "book_name", b.book_name, "author_name", b.author,
                    "cover", b.cover, "addtime", fmt(e.getValue()[1])));
        }
        return page(list, page0, size);
    }

    Map<String, Object> searchKeys() {
        return map("keyWord", data.get("search_keys").getAsString());
    }

    List<Map<String, Object>> search(User u, String name, int page0, int size) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Book b : books.values()) {
            if (!isEmpty(name) && (b.book_name.contains(name.trim()) || b.author.contains(name.trim()))) {
                list.add(bookInfoData(u, b));
            }
        }
        return page(list, page0, size);
    }

    List<Map<String, Object>> moreSee(User u, String bid, int page1) {
        book(bid);
        List<Book> others = new ArrayList<>();
        for (Book b : books.values()) {
            if (!b.book_id.equals(bid)) {
                others.add(b);
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        // Each further page ("换一批") moves three books on, wrapping round.
        int start = (Math.max(page1, 1) - 1) * 3;
        for (int i = 0; i < Math.min(3, others.size()); i++) {
            list.add(bookInfoData(u, others.get((start + i) % others.size())));
        }
        return list;
    }

    Map<String, Object> conductance(User u, String source) {
        Book b = books.get(data.get("conductance_book").getAsString());
        long[] read = u == null ? null : u.reads.get(b.book_id);
        return map("book_id", b.book_id, "short_name", b.book_name, "cover", b.cover,
                "order_num", str(read == null ? 1 : read[0] + 1));
    }

    // ------------------------------------------------------------------ book city

    List<Map<String, Object>> banners(int channel) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("banners")) {
            JsonObject o = e.getAsJsonObject();
            int ch = o.get("channel_type").getAsInt();
            if (channel != 1 && channel != 2 || ch == 0 || ch == channel) {
                String target = o.get("book_name_id").getAsString();
                Map<String, Object> m = "1".equals(o.get("is_link").getAsString()) ? map() : centerBook(book(target));
                m.put("img", o.get("img").getAsString());
                m.put("is_link", o.get("is_link").getAsString());
                m.put("book_name_id", target);
                list.add(m);
            }
        }
        return list;
    }

    Map<String, Object> posidBooks(String posid, int page1, int size) {
        JsonObject p = posid == null ? null : data.getAsJsonObject("positions").getAsJsonObject(posid);
        List<Book> list = p == null ? new ArrayList<>() : bookList(p.getAsJsonArray("books"));
        int show = p == null ? 0 : p.get("show").getAsInt();
        return map("show_books", centerBooks(list.subList(0, Math.min(show, list.size()))),
                "more_books", centerBooks(page(list, page1 - 1, size)));
    }

    Map<String, Object> charts(int type, int channel, int page1, int size) {
        List<Book> list = new ArrayList<>();
        for (Book b : books.values()) {
            if (channel != 1 && channel != 2 || b.channel_type == channel) {
                list.add(b);
            }
        }
        list.sort(Comparator.comparingInt((Book b) -> type == 1 ? b.sales : type == 2 ? b.read_count : type == 3 ? b.zan : b.tips).reversed());
        int show = data.get("rank_show").getAsInt();
        return map("show_books", centerBooks(list.subList(0, Math.min(show, list.size()))),
                "more_books", centerBooks(page(list, page1 - 1, size)));
    }

    List<Map<String, Object>> newBooks(int page1, int size) {
        return centerBooks(page(bookList(data.getAsJsonArray("new_books")), page1 - 1, size));
    }

    List<Map<String, Object>> cateBooks(int cateId, int page1, int size) {
        List<Book> list = new ArrayList<>();
        for (Book b : books.values()) {
            if (b.cate_id == cateId) {
                list.add(b);
            }
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Book b : page(list, page1 - 1, size)) {
            out.add(map("book_id", b.book_id, "short_name", b.book_name, "author", b.author, "intro", b.intro, "cover", b.cover));
        }
        return out;
    }

    List<Map<String, Object>> categories(int channel) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("categories")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("channel_type").getAsInt() == channel) {
                list.add(map("cate_id", o.get("cate_id").getAsInt(), "name", o.get("name").getAsString(),
                        "cover", o.get("cover").getAsString(), "cate_content", o.get("cate_content").getAsString()));
            }
        }
        return list;
    }

    Map<String, Object> today(int channel) {
        List<Book> list = new ArrayList<>();
        for (Book b : bookList(data.getAsJsonArray("today_books"))) {
            if (channel != 1 && channel != 2 || b.channel_type == channel) {
                list.add(b);
            }
        }
        Book b = list.get((int) ((day0 / DAY) % list.size()));
        List<Map<String, Object>> topics = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("topics")) {
            JsonObject t = e.getAsJsonObject();
            topics.add(map("topic_id", t.get("topic_id").getAsString(), "topic_name", t.get("topic_name").getAsString(),
                    "intro", t.get("intro").getAsString(), "small_img", t.get("small_img").getAsString()));
        }
        return map("0", map("book_id", b.book_id, "short_name", b.book_name, "intro", b.intro, "cover", b.cover), "topic", topics);
    }

    List<Map<String, Object>> topics() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("topics")) {
            JsonObject t = e.getAsJsonObject();
            List<String> covers = new ArrayList<>();
            for (Book b : bookList(t.getAsJsonArray("books"))) {
                covers.add(b.cover);
            }
            list.add(map("topic_id", t.get("topic_id").getAsString(), "topic_name", t.get("topic_name").getAsString(),
                    "intro", t.get("intro").getAsString(), "keywords", t.get("keywords").getAsString(),
                    "books_count", covers.size(), "cover", covers));
        }
        return list;
    }

    Map<String, Object> limitedFree() {
        Map<String, Object> content = map();
        for (String name : new String[]{"online", "next"}) {
            long[] w = window(name);
            content.put(name + "Data", map("start_time", str(w[0] / 1000), "end_time", str(w[1] / 1000),
                    "books", centerBooks(bookList(data.getAsJsonObject("free").getAsJsonObject(name).getAsJsonArray("books")))));
        }
        return content;
    }

    JsonElement activity() {
        return data.get("activity");
    }

    Map<String, Object> version(int versionCode) {
        JsonObject v = data.getAsJsonObject("version");
        return map("status", versionCode < v.get("version_code").getAsInt() ? v.get("status").getAsString() : "0",
                "update_log", v.get("update_log").getAsString(), "url", v.get("url").getAsString());
    }

    // ------------------------------------------------------------------ comments

    private Comment comment(String bid, String cid) {
        for (Comment c : comments) {
            if (c.cid.equals(cid) && c.bid.equals(bid)) {
                return c;
            }
            for (Comment r : c.replies) {
                if (r.cid.equals(cid) && r.bid.equals(bid)) {
                    return r;
                }
            }
        }
        throw new Fail(404, "评论不存在");
    }

    private Map<String, Object> commentData(User u, Comment c) {
        return map("cid", c.cid, "uid", c.uid, "bookid", c.bid, "mainid", c.mainid, "uname", c.uname, "avatar", c.avatar,
                "content", c.content, "addtime", c.addtime, "dianzan", str(c.dianzan + c.zans.size()),
                "is_zan", u != null && c.zans.contains(u.uid) ? 1 : 0, "replyName", c.replyName);
    }

    private List<Comment> roots(String bid) {
        List<Comment> list = new ArrayList<>();
        for (Comment c : comments) {
            if (c.bid.equals(bid)) {
                list.add(0, c);
            }
        }
        return list;
    }

    List<Map<String, Object>> bookComments(User u, String bid, int page0, int size) {
        book(bid);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Comment c : page(roots(bid), page0, size)) {
            list.add(commentData(u, c));
        }
        return list;
    }

    int commentTotal(String bid) {
        return roots(bid).size();
    }

    Map<String, Object> storyComments(User u, String bid, int page1, int size) {
        story(bid);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Comment c : page(roots(bid), page1 - 1, size)) {
            // A root comes with its first reply; overplus counts the replies besides that one.
            Map<String, Object> m = commentData(u, c);
            m.put("overplus", Math.max(0, c.replies.size() - 1));
            if (!c.replies.isEmpty()) {
                Map<String, Object> son = commentData(u, c.replies.get(0));
                son.put("overplus", c.replies.size() - 1);
                m.put("sonData", son);
            }
            list.add(m);
        }
        return map("data", list);
    }

    List<Map<String, Object>> storyReplies(User u, String bid, String mainid, int page1, int size) {
        List<Map<String, Object>> list = new ArrayList<>();
        Comment root = comment(bid, mainid);
        for (Comment r : page(root.replies, page1 - 1, size)) {
            list.add(commentData(u, r));
        }
        return list;
    }

    Map<String, Object> addComment(User u, String bid, String content, String cid, String mainid) {
        if (!books.containsKey(bid) && !stories.containsKey(bid)) {
            throw new Fail(404, "书籍不存在");
        }
        if (isEmpty(content)) {
            throw new Fail(500, "评论内容不能为空");
        }
        Comment c = new Comment();
        c.cid = next();
        c.bid = bid;
        c.uid = u.uid;
        c.uname = u.nicker;
        c.avatar = u.heardimg;
        c.content = content;
        c.addtime = fmt(System.currentTimeMillis());
        if (isEmpty(mainid) || "0".equals(mainid)) {
            comments.add(c);
        } else {
            Comment root = comment(bid, mainid);
            Comment to = isEmpty(cid) ? root : comment(bid, cid);
            c.mainid = root.cid;
            c.replyName = to == root ? "" : to.uname;
            root.replies.add(c);
        }
        return map("cid", c.cid);
    }

    Object commentZan(User u, String bid, String cid, boolean add) {
        Comment c = comment(bid, cid);
        if (add) {
            c.zans.add(u.uid);
        } else {
            c.zans.remove(u.uid);
        }
        return null;
    }

    // ------------------------------------------------------------------ tips

    JsonArray gifts() {
        return data.getAsJsonArray("gifts");
    }

    Object reward(User u, String bid, String giftId) {
        int price = -1;
        String giftName = "";
        for (JsonElement e : gifts()) {
            if (e.getAsJsonObject().get("id").getAsString().equals(giftId)) {
                price = e.getAsJsonObject().get("price").getAsInt();
                giftName = e.getAsJsonObject().get("name").getAsString();
            }
        }
        if (price < 0) {
            throw new Fail(404, "礼物不存在");
        }
        String name = books.containsKey(bid) ? book(bid).book_name : story(bid).title;
        if (u.coins < price) {
            throw new Fail(402, "书币不足，请先充值");
        }
        u.coins -= price;
        if (books.containsKey(bid)) {
            books.get(bid).tips += price;
        }
        tips.add(new Object[]{u, bid, price});
        recordConsume(u, name, giftName, "打赏", new int[]{price, 0});
        return null;
    }

    private Map<User, Integer> tippers(String bid) {
        Map<User, Integer> sums = new LinkedHashMap<>();
        for (Object[] t : tips) {
            if (t[1].equals(bid)) {
                sums.merge((User) t[0], (Integer) t[2], Integer::sum);
            }
        }
        return sums;
    }

    private int rank(Book b, boolean byZan) {
        int rank = 1;
        for (Book o : books.values()) {
            if ((byZan ? o.zan > b.zan : o.tips > b.tips)) {
                rank++;
            }
        }
        return rank;
    }

    Map<String, Object> rewardsInfo(User u, String bid) {
        Book b = book(bid);
        return map("book_id", b.book_id, "cover", b.cover, "short_name", b.book_name, "zan", str(b.zan),
                "total_num", str(tippers(bid).size()), "all_price", b.tips, "my_amount", u == null ? 0 : u.coins,
                "book_zan_order", rank(b, true), "book_order", rank(b, false), "my_zan_card", u == null ? 0 : u.zanCards);
    }

    // ------------------------------------------------------------------ orders and VIP

    JsonArray moneyMenu() {
        return data.getAsJsonArray("recharge");
    }

    private Order order(User u, String payMethod, String buyType, String fee) {
        Order o = new Order();
        o.fee = toInt(fee, -1);
        for (JsonElement e : data.getAsJsonArray("recharge")) {
            JsonObject t = e.getAsJsonObject();
            if ("C".equals(buyType) && t.get("key1").getAsInt() == o.fee) {
                o.coins = t.get("key2").getAsInt();
                o.coupons = t.get("key3").getAsInt();
                o.buyType = buyType;
            }
        }
        for (JsonElement e : data.getAsJsonArray("vip_offers")) {
            JsonObject v = e.getAsJsonObject();
            if (v.get("buy_type").getAsString().equals(buyType) && v.get("price").getAsInt() == o.fee) {
                o.days = v.get("days").getAsInt();
                o.buyType = buyType;
            }
        }
        if (o.buyType == null) {
            throw new Fail(500, "订单金额有误");
        }
        o.rid = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + next();
        o.uid = u.uid;
        o.payMethod = payMethod;
        orders.put(o.rid, o);
        return o;
    }

    Map<String, Object> wxOrder(User u, String buyType, String totalFee) {
        Order o = order(u, "微信支付", buyType, totalFee);
        JsonObject wx = data.getAsJsonObject("wxpay");
        String nonce = hex(8);
        long time = System.currentTimeMillis() / 1000;
        String prepay = "wx" + o.rid;
        // The sign here is a SHA-1 digest of these fields with no merchant secret, and the
        // prepayid is built locally from the order id. WeChat Pay issues the prepay id for an
        // order itself and signs the fields with the merchant's secret key, so this answer only
        // has the right shape.
        String sign = sha1("appid=" + wx.get("appid").getAsString() + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid="
                + wx.get("partnerid").getAsString() + "&prepayid=" + prepay + "&timestamp=" + time);
        return map("appid", wx.get("appid").getAsString(), "partnerid", wx.get("partnerid").getAsString(),
                "prepayid", prepay, "noncestr", nonce, "timestamp", time, "sign", sign, "rid", o.rid);
    }

    Map<String, Object> aliOrder(User u, String buyType, String totalAmount) {
        Order o = order(u, "支付宝", buyType, totalAmount);
        // The order string is signed here with a plain SHA-1 hex digest. Alipay's order string
        // instead carries an RSA signature made with the merchant's private key, so only the shape
        // of this string matches what Alipay expects.
        String info = "out_trade_no=" + o.rid + "&total_amount=" + o.fee + "&subject=" + o.buyType;
        return map("rid", o.rid, "sign", info + "&sign=" + sha1(info));
    }

    Map<String, Object> rechargeInfo(User u, String rid) {
        Order o = rid == null ? null : orders.get(rid);
        if (o == null || !o.uid.equals(u.uid)) {
            throw new Fail(404, "订单不存在");
        }
        return map("status", o.paid ? 1 : 0, "transaction_id", o.transactionId, "amount", str(o.coins),
                "coupons", str(o.coupons), "total_amount", str(u.coins), "total_coupons", str(couponBalance(u)));
    }

    Map<String, Object> monthPay(User u) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Book b : bookList(data.getAsJsonArray("month_books"))) {
            list.add(map("book_id", b.book_id, "short_name", b.book_name, "author", b.author, "cover", b.cover));
        }
        long now = System.currentTimeMillis();
        Map<String, Object> user = u == null ? null : map("nicker", u.nicker, "headerimg", u.heardimg,
                "is_month_vip", u.monthCutoff > now ? "1" : "0", "is_year_vip", u.yearCutoff > now ? "1" : "0",
                "month_cutoff_time", str(u.monthCutoff / 1000), "year_cutoff_time", str(u.yearCutoff / 1000));
        return map("bookData", list, "userData", user);
    }

    // ------------------------------------------------------------------ redeem and follow gifts

    Map<String, Object> checkRedeem(User u, String type) {
        return map("flag", u.followGifts.contains(type) ? 0 : 1);
    }

    Object addRedeem(User u, String type, String bid, String cid) {
        if (!"1".equals(type) && !"2".equals(type) && !"3".equals(type) && !"4".equals(type)) {
            throw new Fail(500, "未知的领取类型");
        }
        if (u.followGifts.contains(type)) {
            throw new Fail(500, "已经领取过了");
        }
        String gift;
        if ("1".equals(type)) {
            Chapter c = chapter(book(bid), cid);
            u.bought.add(c.chapter_id);
            gift = "免费章节：" + c.chapter_name;
        } else {
            int value = data.get("follow_gift_coupons").getAsInt();
            grantCoupons(u, value, "关注公众号");
            gift = value + "代金券";
        }
        u.followGifts.add(type);
        u.redeems.add(0, map("redeem_code", "关注公众号", "type", gift, "update_time", str(System.currentTimeMillis() / 1000)));
        return null;
    }

    String redeemCode(User u, String code) {
        int[] value = code == null ? null : redeemCodes.get(code.trim());
        if (value == null) {
            throw new Fail(404, "兑换码不存在", "兑换码不存在");
        }
        if (usedCodes.contains(code.trim())) {
            throw new Fail(500, "兑换码已被使用", "兑换码已被使用");
        }
        usedCodes.add(code.trim());
        u.coins += value[0];
        if (value[1] > 0) {
            grantCoupons(u, value[1], "兑换码");
        }
        String gift = value[0] + "书币" + (value[1] > 0 ? "+" + value[1] + "代金券" : "");
        u.redeems.add(0, map("redeem_code", code.trim(), "type", gift, "update_time", str(System.currentTimeMillis() / 1000)));
        return "兑换成功，获得" + gift;
    }

    List<Map<String, Object>> redeemRecords(User u) {
        return u.redeems;
    }

    // ------------------------------------------------------------------ sign-in lottery

    Map<String, Object> prizes(User u) {
        int left = data.get("daily_draws").getAsInt() - (u != null && today().equals(u.drawDay) ? u.draws : 0);
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("prizes")) {
            JsonObject p = e.getAsJsonObject();
            list.add(map("id", p.get("id").getAsString(), "prize", p.get("prize").getAsString(), "prize_img", p.get("prize_img").getAsString()));
        }
        return map("haveNum", left, "prizeData", list);
    }

    Map<String, Object> draw(User u) {
        if (!today().equals(u.drawDay)) {
            u.drawDay = today();
            u.draws = 0;
        }
        if (u.draws >= data.get("daily_draws").getAsInt()) {
            return map("id", "", "prize", "", "callback_img", "", "msg", "今天已经抽过了，明天再来吧");
        }
        int total = 0;
        for (JsonElement e : data.getAsJsonArray("prizes")) {
            total += e.getAsJsonObject().get("weight").getAsInt();
        }
        int pick = random.nextInt(total);
        JsonObject prize = null;
        for (JsonElement e : data.getAsJsonArray("prizes")) {
            pick -= e.getAsJsonObject().get("weight").getAsInt();
            if (prize == null && pick < 0) {
                prize = e.getAsJsonObject();
            }
        }
        u.draws++;
        u.coins += prize.has("coins") ? prize.get("coins").getAsInt() : 0;
        u.zanCards += prize.has("zan_cards") ? prize.get("zan_cards").getAsInt() : 0;
        if (prize.has("coupons")) {
            grantCoupons(u, prize.get("coupons").getAsInt(), "签到抽奖");
        }
        // no msg with a prize: SignInActivity takes an empty one and LotteryView only a missing one
        return map("id", prize.get("id").getAsString(), "prize", prize.get("prize").getAsString(),
                "callback_img", prize.get("prize_img").getAsString());
    }

    // ------------------------------------------------------------------ stories

    private Story story(String bid) {
        Story s = bid == null ? null : stories.get(bid);
        if (s == null) {
            throw new Fail(404, "故事不存在");
        }
        return s;
    }

    private int collectCount(String bid) {
        int n = 0;
        for (User u : usersByOpenid.values()) {
            n += u.collects.contains(bid) ? 1 : 0;
        }
        return n;
    }

    List<Map<String, Object>> storyList() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Story s : stories.values()) {
            list.add(map("id", s.id, "book_id", s.book_id));
        }
        return list;
    }

    Map<String, Object> storyChapter(String bid, String cid) {
        Story s = story(bid);
        for (int i = 0; i < s.chapters.size(); i++) {
            Chapter c = s.chapters.get(i);
            if (c.chapter_id.equals(cid)) {
                return map("book_id", s.book_id, "chapter_id", c.chapter_id, "chapter_name", c.chapter_name,
                        "content", c.content, "prev_chapter_id", i > 0 ? s.chapters.get(i - 1).chapter_id : "",
                        "next_chapter_id", i + 1 < s.chapters.size() ? s.chapters.get(i + 1).chapter_id : "");
            }
        }
        throw new Fail(404, "章节不存在");
    }

    Map<String, Object> storyDetail(User u, String bid) {
        Story s = story(bid);
        int rewards = 0;
        for (int v : tippers(bid).values()) {
            rewards += v;
        }
        return map("author", map("name", s.author, "headimg", s.headimg), "comment", commentTotal(bid),
                "rewardsPrice", rewards, "collect", map("num", collectCount(bid), "is_collect", u != null && u.collects.contains(bid) ? 1 : 2));
    }

    Map<String, Object> storyRewardTop(User u, String bid) {
        story(bid);
        List<Map.Entry<User, Integer>> list = new ArrayList<>(tippers(bid).entrySet());
        list.sort((a, b) -> b.getValue() - a.getValue());
        List<Map<String, Object>> top = new ArrayList<>();
        for (Map.Entry<User, Integer> e : list.subList(0, Math.min(3, list.size()))) {
            top.add(map("nicker", e.getKey().nicker, "headerimg", e.getKey().heardimg, "price", str(e.getValue())));
        }
        return map("amount", u == null ? 0 : u.coins, "reward_top", top);
    }

    Object saveStoryRecord(User u, String id, String bid, String cid, String paragraph) {
        story(bid);
        Map<String, String> record = new LinkedHashMap<>();
        record.put("story_id", id);
        record.put("book_id", bid);
        record.put("chapter_id", cid);
        record.put("paragraph", paragraph);
        u.storyRecord = record;
        return null;
    }

    Map<String, String> storyRecord(User u) {
        if (u.storyRecord != null) {
            return u.storyRecord;
        }
        Map<String, String> none = new LinkedHashMap<>();
        none.put("story_id", "");
        return none;
    }

    Object collect(User u, String ids, boolean add) {
        for (String bid : split(ids)) {
            story(bid);
        }
        for (String bid : split(ids)) {
            u.collects.remove(bid);
            if (add) {
                u.collects.add(0, bid);
            }
        }
        return null;
    }

    List<Map<String, Object>> collectAuthors(User u, int page1, int size) {
        List<Map<String, Object>> list = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (String bid : u.collects) {
            Story s = stories.get(bid);
            if (seen.add(s.author)) {
                list.add(map("book_id", s.book_id, "author", s.author, "headimg", s.headimg));
            }
        }
        return page(list, page1 - 1, size);
    }

    List<Map<String, Object>> collectDetail(User u, int page1, int size) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String bid : u.collects) {
            Story s = stories.get(bid);
            list.add(map("book_id", s.book_id, "author", s.author, "headimg", s.headimg,
                    "content", s.chapters.get(0).content.split("\n")[0], "collect_count", str(collectCount(bid))));
        }
        return page(list, page1 - 1, size);
    }

    // ------------------------------------------------------------------ helpers

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    static <T> List<T> page(List<T> all, int index, int size) {
        int from = Math.max(index, 0) * size;
        return from >= all.size() || size <= 0 ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static int toInt(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    private static boolean contains(JsonArray ids, String id) {
        for (JsonElement e : ids) {
            if (e.getAsString().equals(id)) {
                return true;
            }
        }
        return false;
    }

    private static List<String> split(String ids) {
        List<String> list = new ArrayList<>();
        for (String s : (ids == null ? "" : ids).split(",")) {
            if (!s.trim().isEmpty()) {
                list.add(s.trim());
            }
        }
        return list;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String str(long v) {
        return String.valueOf(v);
    }

    private static String gender(String g) {
        return "2".equals(g) || "女".equals(g) || "F".equalsIgnoreCase(g) ? "F" : "M";
    }

    private static String fmt(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private String next() {
        return String.valueOf(++seq);
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    private static String sha1(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-1").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", x));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
