// In-memory state and endpoints of the replacement server (ApiServer), for runs and tests here.
package cn.norraria.pen.server;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class ApiState {
    record Req(String method, String path, Map<String, String> query, String auth, String contentType, byte[] body) {
        String q(String k) {
            String v = query.get(k);
            if (v == null) throw new Fail("缺少参数 " + k);
            return v;
        }

        long ql(String k) {
            return Long.parseLong(q(k));
        }

        int qi(String k) {
            return Integer.parseInt(q(k));
        }

        JsonObject json() {
            return JsonParser.parseString(new String(body, UTF_8)).getAsJsonObject();
        }
    }

    record Raw(int status, String type, byte[] bytes) {}

    record Rows(List<?> rows, int total) {}

    record FilePart(String name, String type, byte[] bytes) {}

    record Asset(long bookId, int page, String type, byte[] bytes) {}

    record MemberBook(long id, long groupId, long memberId, long bookId, long markBookId) {}

    record Device(long id, long uid, String mac) {}

    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }

        Fail(String msg) {
            this(500, msg);
        }
    }

    interface Route {
        Object run(Req r) throws Exception;
    }

    static class User {
        long id;
        String phone, password, nickname, realName, institution, laboratory, introduce, avatar, wxId, qqId;
    }

    static class Pending {
        String phone, provider, openId;
    }

    static class Book {
        long id, ownerId;
        String name, data;
        int type;
        boolean mark;
        Instant createTime = Instant.now(), updateTime = createTime;
        final ByteArrayOutputStream penSettings = new ByteArrayOutputStream();
        final Map<Integer, Page> pages = new HashMap<>();
    }

    static class Page {
        String data;
        final ByteArrayOutputStream dots = new ByteArrayOutputStream();
    }

    static class Group {
        long id, ownerId;
        String name;
        final Set<Long> members = new LinkedHashSet<>();
    }

    static class Invitation {
        long id, groupId, inviterId, inviteeId;
        int status;
        final List<String> bookNames = new ArrayList<>();
    }

    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX").withZone(ZoneOffset.UTC);
    private static final Raw NOT_FOUND = new Raw(404, "text/plain", "not found".getBytes(UTF_8));

    private final Supplier<String> base;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<Long, User> users = new LinkedHashMap<>();
    private final Map<String, Long> tokens = new HashMap<>();
    private final Map<String, String> captchas = new HashMap<>();
    private final Map<String, Pending> pendings = new HashMap<>();
    private final Map<String, FilePart> uploads = new HashMap<>();
    private final Map<Long, Book> books = new LinkedHashMap<>();
    private final Map<String, Asset> assets = new HashMap<>();
    private final Map<Long, Group> groups = new LinkedHashMap<>();
    private final List<MemberBook> memberBooks = new ArrayList<>();
    private final Map<Long, Invitation> invitations = new LinkedHashMap<>();
    private final List<Device> devices = new ArrayList<>();
    private final List<JsonElement> bookConfigs;
    private long nextId = 1;

    ApiState(Supplier<String> base) throws IOException {
        this.base = base;
        InputStream in = ApiState.class.getResourceAsStream("book-configs.json");
        if (in == null) in = Files.newInputStream(Path.of("stubs/server/cn/norraria/pen/server/book-configs.json"));
        try (InputStreamReader reader = new InputStreamReader(in, UTF_8)) {
            bookConfigs = JsonParser.parseReader(reader).getAsJsonArray().asList();
        }

        on("POST captcha/login", r -> sendCaptcha(registered(r.q("phone")).phone, "login"));
        on("POST captcha/register", r -> sendCaptcha(unused(r.q("phone")), "register"));
        on("POST captcha/bindPhone", r -> sendCaptcha(r.q("phone"), "bindPhone"));
        on("POST captcha/resetPassword", r -> sendCaptcha(registered(r.q("phone")).phone, "resetPassword"));
        on("POST captcha/resetPhoneOld", r -> sendCaptcha(me(r).phone, "resetPhoneOld"));
        on("POST captcha/resetPhoneNew", r -> {
            uid(r);
            return sendCaptcha(unused(r.q("phone")), "resetPhoneNew");
        });
        on("POST login/phone", r -> {
            JsonObject o = r.json();
            User u = byPhone(str(o, "phone"));
            if (u == null || u.password == null || !u.password.equals(str(o, "password"))) throw new Fail("手机号或密码错误");
            return login(u);
        });
        on("POST login/phoneCaptcha", r -> {
            User u = registered(r.q("phone"));
            checkCaptcha(u.phone, "login", r.q("captcha"));
            return login(u);
        });
        on("POST login/wx", r -> thirdParty("wx", ApiServer.wxOpenId(r.q("code"))));
        on("POST login/qq", r -> thirdParty("qq", ApiServer.qqOpenId(r.q("code"))));
        on("POST register/phone", r -> {
            JsonObject o = r.json();
            String phone = unused(str(o, "phone"));
            checkCaptcha(phone, "register", str(o, "captcha"));
            Pending p = new Pending();
            p.phone = phone;
            return pending(p);
        });
        on("POST register/update", r -> {
            JsonObject o = r.json();
            String key = str(o, "key") != null ? str(o, "key") : str(o, "registerKey"), phone = str(o, "phone");
            Pending p = key == null ? null : pendings.get(key);
            if (p == null) throw new Fail("注册信息已失效，请重新开始");
            if (phone != null) {
                checkCaptcha(phone, "bindPhone", str(o, "captcha"));
                User u = byPhone(phone);
                if (u == null) {
                    p.phone = phone;
                    return null;
                }
                link(u, p);
                pendings.remove(key);
                return login(u);
            }
            if (str(o, "password") == null || p.phone == null) throw new Fail("请先绑定手机号并设置密码");
            User u = new User();
            u.id = nextId++;
            u.phone = unused(p.phone);
            u.password = str(o, "password");
            u.nickname = "用户" + p.phone.substring(p.phone.length() - 4);
            link(u, p);
            users.put(u.id, u);
            pendings.remove(key);
            return login(u);
        });

        on("GET user/profile", r -> profile(me(r)));
        on("POST user/profile", r -> {
            User u = me(r);
            JsonObject o = r.json();
            u.nickname = or(o, "nickname", u.nickname);
            u.realName = or(o, "realName", u.realName);
            u.institution = or(o, "institution", u.institution);
            u.laboratory = or(o, "laboratory", u.laboratory);
            u.introduce = or(o, "introduce", u.introduce);
            u.avatar = or(o, "avatar", u.avatar);
            return null;
        });
        on("POST user/resetPhone", r -> {
            User u = me(r);
            JsonObject o = r.json();
            String phone = unused(str(o, "newPhone"));
            checkCaptcha(u.phone, "resetPhoneOld", str(o, "oldCaptcha"));
            checkCaptcha(phone, "resetPhoneNew", str(o, "newCaptcha"));
            u.phone = phone;
            return null;
        });
        on("POST user/resetPassword", r -> {
            JsonObject o = r.json();
            User u = registered(str(o, "phone"));
            checkCaptcha(u.phone, "resetPassword", str(o, "captcha"));
            u.password = str(o, "password");
            return null;
        });
        on("GET user/searchByPhone", r -> {
            uid(r);
            User u = byPhone(r.q("phone"));
            if (u == null) throw new Fail("用户不存在");
            return profile(u);
        });
        on("POST common/upload", r -> {
            uid(r);
            FilePart f = file(r);
            String name = UUID.randomUUID().toString();
            uploads.put(name, f);
            return m("fileName", f.name().isEmpty() ? name : f.name(), "url", base.get() + "common/files/" + name);
        });
        on("GET common/files/*", r -> {
            FilePart f = uploads.get(r.path().substring("common/files/".length()));
            return f == null ? NOT_FOUND : new Raw(200, f.type(), f.bytes());
        });
        on("GET app-info", r -> m("telPhone", "400-000-0000", "email", "support@example.com"));
        on("GET public/agreement", r -> html("用户协议", "使用本应用即表示您同意按本协议使用笔记记录、云同步与群组分享服务。"));
        on("GET public/privacy", r -> html("隐私政策", "仅在您开启云同步时上传笔记数据，用于多设备同步与群组分享，不会用于其他用途。"));

        on("POST group", r -> {
            Group g = new Group();
            g.id = nextId++;
            g.ownerId = uid(r);
            g.name = r.q("name");
            groups.put(g.id, g);
            return g.id;
        });
        on("POST group/rename", r -> {
            ownGroup(r, r.ql("groupId")).name = r.q("name");
            return null;
        });
        on("DELETE group/*", r -> {
            Group g = ownGroup(r, Long.parseLong(r.path().substring("group/".length())));
            groups.remove(g.id);
            invitations.values().removeIf(i -> i.groupId == g.id);
            memberBooks.removeIf(mb -> mb.groupId() == g.id && dropBook(mb.markBookId()));
            return null;
        });
        on("GET group/my-list", r -> {
            long uid = uid(r);
            boolean mine = Boolean.parseBoolean(r.q("isMine"));
            return rows(r, groups.values().stream().filter(g -> mine ? g.ownerId == uid : g.members.contains(uid)).map(g -> m(
                    "id", g.id, "name", g.name, "ownerId", g.ownerId, "memberCount", g.members.size(),
                    "bookCount", memberBooks.stream().filter(mb -> mb.groupId() == g.id).count())).toList());
        });
        on("GET group/me", r -> {
            long uid = uid(r);
            Group g = visibleGroup(uid, r.ql("groupId"));
            if (!g.members.contains(uid)) throw new Fail("不是该群组成员");
            return member(g, uid);
        });
        on("GET group/members", r -> {
            Group g = visibleGroup(uid(r), r.ql("groupId"));
            return rows(r, g.members.stream().map(u -> member(g, u)).toList());
        });
        on("GET group/memberBookList", r -> {
            Group g = visibleGroup(uid(r), r.ql("groupId"));
            long memberId = r.ql("memberId");
            return memberBooks.stream().filter(mb -> mb.groupId() == g.id && mb.memberId() == memberId)
                    .map(mb -> m("id", mb.id(), "book", dto(books.get(mb.bookId())), "markBook", dto(books.get(mb.markBookId())))).toList();
        });

        on("GET group-invitation/idleCount", r -> {
            long uid = uid(r);
            return invitations.values().stream().filter(i -> i.inviteeId == uid && i.status == 0).count();
        });
        on("GET group-invitation/list", r -> {
            long uid = uid(r);
            boolean toMe = Boolean.parseBoolean(r.q("inviteMe"));
            return rows(r, invitations.values().stream().filter(i -> (toMe ? i.inviteeId : i.inviterId) == uid)
                    .sorted(Comparator.comparingLong((Invitation i) -> i.id).reversed())
                    .map(i -> m("id", i.id, "groupId", i.groupId, "groupName", groups.get(i.groupId).name,
                            "inviter", profile(users.get(i.inviterId)), "invitee", profile(users.get(i.inviteeId)),
                            "bookNames", i.bookNames, "status", i.status)).toList());
        });
        on("GET group-invitation/canInvite", r -> canInvite(visibleGroup(uid(r), r.ql("groupId")), r.ql("userId")));
        on("POST group-invitation", r -> {
            Group g = ownGroup(r, r.ql("groupId"));
            long userId = r.ql("userId");
            if (!users.containsKey(userId)) throw new Fail("用户不存在");
            if (!canInvite(g, userId)) throw new Fail("该用户已在群组中或已被邀请");
            Invitation i = new Invitation();
            i.id = nextId++;
            i.groupId = g.id;
            i.inviterId = g.ownerId;
            i.inviteeId = userId;
            invitations.put(i.id, i);
            return i.id;
        });
        on("POST group-invitation/accept", r -> {
            long uid = uid(r);
            JsonObject o = r.json();
            Invitation i = idleInvitation(uid, o.get("id").getAsLong());
            List<Book> shared = new ArrayList<>();
            if (o.has("bookIds")) for (JsonElement e : o.getAsJsonArray("bookIds")) {
                Book b = books.get(e.getAsLong());
                if (b == null || b.ownerId != uid || b.mark) throw new Fail("只能分享自己的笔记本");
                shared.add(b);
            }
            Group g = groups.get(i.groupId);
            i.status = 1;
            g.members.add(uid);
            for (Book b : shared) {
                Book mark = newBook(g.ownerId, b.name, 1);
                mark.mark = true;
                memberBooks.add(new MemberBook(nextId++, g.id, uid, b.id, mark.id));
                i.bookNames.add(b.name);
            }
            return null;
        });
        on("POST group-invitation/reject", r -> {
            idleInvitation(uid(r), r.ql("id")).status = 2;
            return null;
        });

        on("POST app/book", r -> newBook(uid(r), r.q("name"), r.qi("type")).id);
        on("DELETE app/book", r -> {
            long id = book(r, r.ql("bookId"), true).id;
            dropBook(id);
            memberBooks.removeIf(mb -> (mb.bookId() == id || mb.markBookId() == id) && dropBook(mb.markBookId()));
            return null;
        });
        on("GET app/book", r -> dto(book(r, r.ql("bookId"), false)));
        on("PUT app/book", r -> {
            JsonObject o = r.json();
            Book b = book(r, o.get("id").getAsLong(), true);
            b.name = or(o, "name", b.name);
            b.data = str(o, "data");
            b.updateTime = Instant.now();
            return null;
        });
        on("GET app/book/myList", r -> {
            long uid = uid(r);
            return rows(r, books.values().stream().filter(b -> b.ownerId == uid && !b.mark).map(this::dto).toList());
        });
        on("POST app/book/rename", r -> {
            Book b = book(r, r.ql("bookId"), true);
            b.name = r.q("name");
            b.updateTime = Instant.now();
            return null;
        });
        on("POST app/book/assets", r -> {
            Book b = book(r, r.ql("bookId"), true);
            int page = r.qi("page"), type = r.qi("type");
            FilePart f = file(r);
            String url = b.id + "/" + page + "/" + (type == 3 ? "render" : type + "-" + UUID.randomUUID());
            assets.put(url, new Asset(b.id, page, f.type(), f.bytes()));
            return url;
        });
        on("GET app/book/assets/*", r -> {
            Asset a = assets.get(r.path().substring("app/book/assets/".length()));
            return a == null ? NOT_FOUND : new Raw(200, a.type(), a.bytes());
        });
        on("GET app/book/queryPenSettingsLength", r -> (long) book(r, r.ql("bookId"), false).penSettings.size());
        on("GET app/book/pull/penSettings", r -> suffix(book(r, r.ql("bookId"), false).penSettings, r.ql("offset")));
        on("POST app/book/push/penSettings", r -> append(book(r, r.ql("bookId"), true).penSettings, r));
        on("GET app/bookPage/queryDotsLength", r -> (long) page(r, false).dots.size());
        on("GET app/bookPage/pull/dots", r -> suffix(page(r, false).dots, r.ql("offset")));
        on("POST app/bookPage/push/dots", r -> append(page(r, true).dots, r));
        on("GET app/bookPage", r -> m("bookId", r.ql("bookId"), "page", r.qi("page"), "data", page(r, false).data));
        on("POST app/bookPage", r -> {
            JsonObject o = r.json();
            Book b = book(r, o.get("bookId").getAsLong(), true);
            b.pages.computeIfAbsent(o.get("page").getAsInt(), k -> new Page()).data = str(o, "data");
            return null;
        });
        on("POST app/bookPage/delete", r -> {
            JsonObject o = r.json();
            Book b = book(r, o.get("bookId").getAsLong(), true);
            Set<Integer> pages = new HashSet<>();
            for (JsonElement e : o.getAsJsonArray("pages")) pages.add(e.getAsInt());
            b.pages.keySet().removeAll(pages);
            assets.values().removeIf(a -> a.bookId() == b.id && pages.contains(a.page()));
            return null;
        });
        on("GET app/book_config/list", r -> {
            uid(r);
            return rows(r, bookConfigs);
        });

        on("GET app/device/list", r -> {
            long uid = uid(r);
            return rows(r, devices.stream().filter(d -> d.uid() == uid).map(d -> m("id", d.id(), "uid", d.uid(), "macAddress", d.mac())).toList());
        });
        on("POST app/device", r -> {
            long uid = uid(r);
            String mac = r.q("macAddress");
            checkFree(uid, mac);
            if (devices.stream().noneMatch(d -> d.mac().equalsIgnoreCase(mac))) devices.add(new Device(nextId++, uid, mac));
            return null;
        });
        on("DELETE app/device", r -> {
            long uid = uid(r);
            String mac = r.q("macAddress");
            devices.removeIf(d -> d.uid() == uid && d.mac().equalsIgnoreCase(mac));
            return null;
        });
        on("GET app/device/canConnect", r -> {
            checkFree(uid(r), r.q("macAddress"));
            return null;
        });
    }

    synchronized String captcha(String phone, String purpose) {
        return captchas.get(purpose + " " + phone);
    }

    synchronized Raw call(Req r) {
        String key = r.method() + " " + r.path();
        Route route = routes.get(key);
        if (route == null) for (Map.Entry<String, Route> e : routes.entrySet()) {
            String k = e.getKey();
            if (k.endsWith("*") && key.startsWith(k.substring(0, k.length() - 1))) route = e.getValue();
        }
        if (route == null) return NOT_FOUND;
        Map<String, Object> result = m("code", 200, "msg", "操作成功");
        Object out = null;
        try {
            out = route.run(r);
        } catch (Fail f) {
            result = m("code", f.code, "msg", f.getMessage());
        } catch (Exception e) {
            result = m("code", 500, "msg", e.toString());
        }
        if (out instanceof Raw raw) return raw;
        if (out instanceof Rows rows) {
            result.put("total", rows.total());
            result.put("rows", rows.rows());
            result.put("data", rows.rows());
        } else result.put("data", out);
        return new Raw(200, "application/json;charset=UTF-8", ApiServer.GSON.toJson(result).getBytes(UTF_8));
    }

    private void on(String key, Route route) {
        routes.put(key, route);
    }

    private static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String or(JsonObject o, String k, String old) {
        String v = str(o, k);
        return v == null ? old : v;
    }

    private static Rows rows(Req r, List<?> all) {
        String num = r.query().get("pageNum"), size = r.query().get("pageSize");
        if (num == null || size == null) return new Rows(all, all.size());
        int n = Integer.parseInt(size), from = Math.min(all.size(), (Integer.parseInt(num) - 1) * n);
        return new Rows(all.subList(from, Math.min(all.size(), from + n)), all.size());
    }

    private static Raw html(String title, String text) {
        return new Raw(200, "text/html;charset=UTF-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body><h1>" + title + "</h1><p>" + text + "</p></body></html>").getBytes(UTF_8));
    }

    private long uid(Req r) {
        String t = r.auth() == null ? null : r.auth().replaceFirst("^Bearer ", "");
        Long id = t == null ? null : tokens.get(t);
        if (id == null) throw new Fail(401, "凭证已过期，请重新登录");
        return id;
    }

    private User me(Req r) {
        return users.get(uid(r));
    }

    private Map<String, Object> login(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.id);
        return m("userId", u.id, "token", token, "registerKey", null);
    }

    private User byPhone(String phone) {
        return users.values().stream().filter(u -> u.phone.equals(phone)).findFirst().orElse(null);
    }

    private User registered(String phone) {
        User u = byPhone(phone);
        if (u == null) throw new Fail("该手机号未注册");
        return u;
    }

    private String unused(String phone) {
        if (byPhone(phone) != null) throw new Fail("该手机号已注册");
        return phone;
    }

    private Object sendCaptcha(String phone, String purpose) {
        if (!phone.matches("\\d{11}")) throw new Fail("请输入正确手机号");
        String code = String.format("%06d", random.nextInt(1_000_000));
        captchas.put(purpose + " " + phone, code);
        System.out.println("captcha " + phone + " " + purpose + " " + code);
        return null;
    }

    private void checkCaptcha(String phone, String purpose, String code) {
        if (code == null || !code.equals(captchas.get(purpose + " " + phone))) throw new Fail("验证码错误");
        captchas.remove(purpose + " " + phone);
    }

    private String pending(Pending p) {
        String key = UUID.randomUUID().toString();
        pendings.put(key, p);
        return key;
    }

    private Object thirdParty(String provider, String openId) {
        if (openId == null) throw new Fail("第三方登录凭证无效");
        for (User u : users.values()) if (openId.equals(provider.equals("wx") ? u.wxId : u.qqId)) return login(u);
        Pending p = new Pending();
        p.provider = provider;
        p.openId = openId;
        return m("userId", null, "token", null, "registerKey", pending(p));
    }

    private static void link(User u, Pending p) {
        if ("wx".equals(p.provider)) u.wxId = p.openId;
        if ("qq".equals(p.provider)) u.qqId = p.openId;
    }

    private static Map<String, Object> profile(User u) {
        return m("id", u.id, "nickname", u.nickname, "realName", u.realName, "institution", u.institution,
                "laboratory", u.laboratory, "introduce", u.introduce, "phone", u.phone, "avatar", u.avatar);
    }

    private static FilePart file(Req r) {
        int at = r.contentType() == null ? -1 : r.contentType().indexOf("boundary=");
        if (at < 0) throw new Fail("缺少文件");
        String boundary = r.contentType().substring(at + 9).split(";")[0].replace("\"", "");
        byte[] body = r.body(), next = ("\r\n--" + boundary).getBytes(ISO_8859_1);
        int i = indexOf(body, ("--" + boundary).getBytes(ISO_8859_1), 0);
        while (i >= 0) {
            int start = i + boundary.length() + 4, head = indexOf(body, "\r\n\r\n".getBytes(ISO_8859_1), start);
            int end = head < 0 ? -1 : indexOf(body, next, head + 4);
            if (end < 0) break;
            String headers = new String(body, start, head - start, UTF_8);
            if (headers.contains("; name=\"file\"")) {
                Matcher name = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
                Matcher type = Pattern.compile("(?i)content-type:\\s*(\\S+)").matcher(headers);
                return new FilePart(name.find() ? name.group(1) : "", type.find() ? type.group(1) : "application/octet-stream",
                        Arrays.copyOfRange(body, head + 4, end));
            }
            i = end + 2;
        }
        throw new Fail("缺少文件");
    }

    private static int indexOf(byte[] data, byte[] needle, int from) {
        outer:
        for (int i = from; i <= data.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (data[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static Object append(ByteArrayOutputStream stream, Req r) {
        stream.writeBytes(file(r).bytes());
        return null;
    }

    private static Raw suffix(ByteArrayOutputStream stream, long offset) {
        byte[] all = stream.toByteArray();
        return new Raw(200, "application/octet-stream", offset >= all.length ? new byte[0] : Arrays.copyOfRange(all, (int) offset, all.length));
    }

    private Book newBook(long ownerId, String name, int type) {
        Book b = new Book();
        b.id = nextId++;
        b.ownerId = ownerId;
        b.name = name;
        b.type = type;
        books.put(b.id, b);
        return b;
    }

    /** Always true, so it can sit in removeIf conditions. */
    private boolean dropBook(long id) {
        books.remove(id);
        assets.values().removeIf(a -> a.bookId() == id);
        return true;
    }

    /** Owners write; a shared book or mark book is read by its group's owner and by the member who shared it. */
    private Book book(Req r, long id, boolean write) {
        long uid = uid(r);
        Book b = books.get(id);
        if (b == null) throw new Fail("笔记本不存在");
        if (b.ownerId != uid && (write || memberBooks.stream().noneMatch(mb -> (mb.bookId() == id || mb.markBookId() == id)
                && (mb.memberId() == uid || groups.get(mb.groupId()).ownerId == uid)))) throw new Fail("无权访问该笔记本");
        return b;
    }

    private Page page(Req r, boolean write) {
        return book(r, r.ql("bookId"), write).pages.computeIfAbsent(r.qi("page"), k -> new Page());
    }

    private Map<String, Object> dto(Book b) {
        return m("id", b.id, "name", b.name, "ownerId", b.ownerId, "data", b.data,
                "createTime", ISO.format(b.createTime), "updateTime", ISO.format(b.updateTime));
    }

    private Group visibleGroup(long uid, long id) {
        Group g = groups.get(id);
        if (g == null) throw new Fail("群组不存在");
        if (g.ownerId != uid && !g.members.contains(uid)) throw new Fail("不是该群组成员");
        return g;
    }

    private Group ownGroup(Req r, long id) {
        Group g = visibleGroup(uid(r), id);
        if (g.ownerId != uid(r)) throw new Fail("只有群主可以操作");
        return g;
    }

    private Map<String, Object> member(Group g, long userId) {
        return m("groupId", g.id, "memberId", userId, "userProfile", profile(users.get(userId)),
                "bookCount", memberBooks.stream().filter(mb -> mb.groupId() == g.id && mb.memberId() == userId).count());
    }

    private boolean canInvite(Group g, long userId) {
        return g.ownerId != userId && !g.members.contains(userId)
                && invitations.values().stream().noneMatch(i -> i.groupId == g.id && i.inviteeId == userId && i.status == 0);
    }

    private Invitation idleInvitation(long uid, long id) {
        Invitation i = invitations.get(id);
        if (i == null || i.inviteeId != uid || i.status != 0) throw new Fail("邀请不存在或已处理");
        return i;
    }

    private void checkFree(long uid, String mac) {
        if (devices.stream().anyMatch(d -> d.uid() != uid && d.mac().equalsIgnoreCase(mac))) throw new Fail("该设备已被其他用户绑定");
    }
}
