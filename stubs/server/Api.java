/*
 * Stand-in for the hulu app's server, written for this app: the table of handlers, one per endpoint key that
 * the app calls (plus the keys chosen for the app's hidden helper calls, noted below), working on
 * HuluData. Lists answer {items, total} paged by start/take; "do something" calls answer a message.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import server.StandInServer.ApiError;
import server.StandInServer.Call;
import server.StandInServer.Handler;

import static server.HuluData.*;

final class Api {
    private final HuluData d;
    private final Random random = new Random();

    private Api(HuluData d) {
        this.d = d;
    }

    static void register(Map<String, Handler> h, HuluData d) {
        Api a = new Api(d);
        a.account(h);
        a.browse(h);
        a.social(h);
        a.folders(h);
        a.stores(h);
        a.pay(h);
    }

    // ---- generic helpers

    static JsonObject page(Call c, List<JsonObject> all) {
        int start = c.num("start", 0), take = c.num("take", 20);
        if (start < 0 || take <= 0) throw new ApiError(E_PARAM, "bad start/take");
        JsonArray items = new JsonArray();
        for (int i = start; i < all.size() && i < start + take; i++) items.add(all.get(i));
        JsonObject o = new JsonObject();
        o.add("items", items);
        o.addProperty("total", all.size());
        return o;
    }

    static JsonObject done(Call c, String message) {
        c.say(message);
        return new JsonObject();
    }

    static String id(JsonObject user) {
        return s(user, "userId");
    }

    private List<JsonObject> users(List<String> ids, JsonObject viewer) {
        List<JsonObject> l = new ArrayList<>();
        for (String id : ids) {
            JsonObject u = find(d.users, "userId", id);
            if (u != null) l.add(d.simpleUser(u, viewer));
        }
        return l;
    }

    private List<JsonObject> views(List<JsonObject> resources, JsonObject viewer) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject r : resources) l.add(d.resourceView(r, viewer));
        return l;
    }

    private void set(Call c, JsonObject into, String param, String field) {
        if (c.params.containsKey(param)) into.addProperty(field, c.params.get(param));
    }

    // ---- account: OkGo user calls, sms, profile, binding

    private JsonObject signedIn(Call c, JsonObject u) {
        JsonObject o = d.detailUser(u, u);
        o.addProperty("accesskey", d.login(u));
        c.say("登录成功");
        return o;
    }

    private JsonObject newUser(String name) {
        JsonObject u = new JsonObject();
        u.addProperty("userId", d.next("u"));
        u.addProperty("username", name);
        for (String f : new String[]{"displayImage", "backgroundImage", "intro", "gender", "dateBirth", "place", "mobile"}) {
            u.addProperty(f, "");
        }
        d.users.add(u);
        return u;
    }

    private void checkCode(String mobile, String code) {
        if (!code.equals(d.smsCodes.get(mobile))) throw new ApiError(E_CODE, "验证码错误");
        d.smsCodes.remove(mobile);
    }

    private JsonObject upload(Call c) {
        if (c.file == null || c.file.length == 0) throw new ApiError(E_PARAM, "missing file");
        String fileId = d.next("img");
        d.files.put(fileId, c.file);
        JsonObject o = new JsonObject();
        o.addProperty("id", fileId);
        o.addProperty("url", c.base + "files/" + fileId);
        return o;
    }

    private void account(Map<String, Handler> h) {
        h.put("api/user/login", c -> {
            String name = c.str("loginname"), password = c.str("password");
            for (JsonObject u : d.users) {
                if ((name.equals(s(u, "mobile")) || name.equals(s(u, "username"))) && password.equals(s(u, "password"))) {
                    return signedIn(c, u);
                }
            }
            throw new ApiError(E_PASSWORD, "用户名或密码错误");
        });
        h.put("api/user/register", c -> {
            String mobile = c.str("mobile"), password = c.str("password"), code = c.str("code");
            if (find(d.users, "mobile", mobile) != null) throw new ApiError(E_EXISTS, "手机号已注册");
            checkCode(mobile, code);
            JsonObject u = newUser("用户" + mobile.substring(Math.max(0, mobile.length() - 4)));
            u.addProperty("mobile", mobile);
            u.addProperty("password", password);
            return signedIn(c, u);
        });
        h.put("api/user/thirdlogin", c -> {
            String type = String.valueOf(c.num("")), uid = c.str("uid");
            for (JsonObject u : d.users) {
                if (u.has("_sns") && uid.equals(s(u.getAsJsonObject("_sns"), type))) return signedIn(c, u);
            }
            JsonObject u = newUser(c.opt("nickName", ""));
            u.addProperty("displayImage", c.opt("headImg", ""));
            JsonObject sns = new JsonObject();
            sns.addProperty(type, uid);
            u.add("_sns", sns);
            return signedIn(c, u);
        });
        h.put("api/user", c -> d.detailUser(d.user(c.seg(0, "userId")), c.viewer));
        h.put("getuser", c -> {
            JsonObject u = d.user(c.seg(0, "userId"));
            if (c.viewer != null && c.viewer != u) d.link("visit", id(c.viewer), id(u), true);
            return d.detailUser(u, c.viewer);
        });
        h.put("sms", c -> {
            String mobile = c.str("mobile");
            if (!mobile.matches("1\\d{10}")) throw new ApiError(E_PARAM, "手机号格式错误");
            String code = String.format("%06d", random.nextInt(1000000));
            d.smsCodes.put(mobile, code);
            // The code only goes to standard output, and no text message reaches the phone, so a
            // test has to read it there.
            System.out.println("sms to " + mobile + ": " + code);
            return done(c, "验证码已发送");
        });
        // accessToken: the code the "sms" call sent to the account's mobile.
        h.put("resetpassword", c -> {
            String token = c.str("accessToken"), password = c.str("newPassword");
            for (Map.Entry<String, String> e : d.smsCodes.entrySet()) {
                if (e.getValue().equals(token)) {
                    d.need(d.users, "mobile", e.getKey(), E_NOT_FOUND, "手机号未注册").addProperty("password", password);
                    d.smsCodes.remove(e.getKey());
                    return done(c, "密码已重置");
                }
            }
            throw new ApiError(E_CODE, "验证码错误");
        });
        h.put("changepassword", c -> {
            JsonObject me = c.me();
            if (!s(me, "password").equals(c.str("oldPassword"))) throw new ApiError(E_PASSWORD, "原密码错误");
            me.addProperty("password", c.str("newPassword"));
            return done(c, "密码已修改");
        });
        h.put("bindmobile", c -> {
            JsonObject me = c.me();
            String mobile = c.str("mobile"), password = c.str("password"), code = c.str("code");
            JsonObject other = find(d.users, "mobile", mobile);
            if (other != null && other != me) throw new ApiError(E_EXISTS, "手机号已被绑定");
            checkCode(mobile, code);
            me.addProperty("mobile", mobile);
            me.addProperty("password", password);
            return done(c, "绑定成功");
        });
        h.put("bindsns", c -> {
            JsonObject me = c.me();
            String type = String.valueOf(c.num("snsId")), uid = c.str("uid");
            for (JsonObject u : d.users) {
                if (u != me && u.has("_sns") && uid.equals(s(u.getAsJsonObject("_sns"), type))) {
                    throw new ApiError(E_EXISTS, "该账号已绑定其他用户");
                }
            }
            if (!me.has("_sns")) me.add("_sns", new JsonObject());
            me.getAsJsonObject("_sns").addProperty(type, uid);
            return done(c, "绑定成功");
        });
        h.put("unbindsns", c -> {
            JsonObject me = c.me();
            String type = String.valueOf(c.num("snsId"));
            if (!me.has("_sns") || me.getAsJsonObject("_sns").remove(type) == null) throw new ApiError(E_PARAM, "未绑定");
            return done(c, "已解除绑定");
        });
        h.put("edituser", c -> {
            JsonObject me = c.me();
            int before = me.toString().hashCode();
            if (c.params.containsKey("username")) me.addProperty("username", c.str("username"));
            for (String f : new String[]{"gender", "dateBirth", "place", "intro"}) set(c, me, f, f);
            me.addProperty("backgroundImage", d.fileUrl(c.base, c.params.get("backgroundImageId"), s(me, "backgroundImage")));
            me.addProperty("displayImage", d.fileUrl(c.base, c.params.get("coverImageId"), s(me, "displayImage")));
            if (me.toString().hashCode() == before && !c.params.containsKey("username")) {
                throw new ApiError(E_PARAM, "missing parameter");
            }
            return done(c, "修改成功");
        });
        // "upload": the key chosen for CoverLoader (multipart, one file) -> CoverImage {id, url}.
        h.put("upload", c -> {
            c.me();
            return upload(c);
        });
        h.put("displayimage", c -> {
            JsonObject me = c.me();
            me.addProperty("displayImage", s(upload(c), "url"));
            return d.detailUser(me, me);
        });
        h.put("backgroundimage", c -> {
            JsonObject me = c.me();
            me.addProperty("backgroundImage", s(upload(c), "url"));
            return d.detailUser(me, me);
        });
    }

    // ---- browsing: home, lists, resources, magazines, search, tangram

    private JsonObject magazineOf(String id) {
        JsonObject m = find(d.magazines, "magazineId", id);
        return m != null ? m : d.magazine(s(d.resource(id), "magazineId"));
    }

    /** A magazine issue for MagazineActivity: catalog as trial articles (freeArticles) and the numbered rest (articles). */
    private JsonObject issueView(JsonObject r, JsonObject viewer) {
        JsonObject o = d.resourceView(r, viewer);
        JsonArray paid = new JsonArray(), free = new JsonArray();
        for (JsonObject a : d.articlesOf(s(r, "resourceId"))) {
            JsonObject v = d.articleView(a, viewer);
            if (i(a, "isFree") == 1) {
                free.add(v);
            } else {
                v.addProperty("index", paid.size() + 1);
                paid.add(v);
            }
        }
        o.add("articles", paid);
        o.add("freeArticles", free);
        o.addProperty("visitCount", i(r, "visitCount"));
        o.addProperty("note", s(r, "intro"));
        return o;
    }

    private void browse(Map<String, Handler> h) {
        h.put("splash", c -> page(c, d.list("splash")));
        h.put("version", c -> d.list("version").get(0));
        h.put("categories", c -> page(c, d.categories));
        h.put("hotwords", c -> page(c, words("")));
        h.put("keywords", c -> {
            String k = c.str("keyword");
            List<JsonObject> l = words(k);
            for (JsonObject r : d.resources) {
                if (s(r, "resourceName").contains(k) && !l.toString().contains("\"" + s(r, "resourceName") + "\"")) {
                    l.add(word(s(r, "resourceName")));
                }
            }
            return page(c, l);
        });
        h.put("sentencelist", c -> {
            String group = c.str("groupId");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject q : d.list("sentences")) {
                if (s(q, "groupId").equals(group)) {
                    q.addProperty("isLike", flag(d.has("likeSentence", c.viewer, s(q, "sentenceId"))));
                    l.add(q);
                }
            }
            return page(c, l);
        });
        h.put("homeWebShop", c -> {
            JsonObject home = d.root.getAsJsonObject("home"), o = new JsonObject();
            o.add("advs", home.get("advs").deepCopy());
            JsonArray audio = new JsonArray(), columns = new JsonArray(), groups = new JsonArray(), mags = new JsonArray();
            for (JsonElement e : home.getAsJsonArray("audioColumns")) audio.add(d.entity(d.resource(e.getAsString()), c.viewer));
            for (JsonElement e : home.getAsJsonArray("columns")) columns.add(d.resourceView(d.resource(e.getAsString()), c.viewer));
            for (JsonElement e : home.getAsJsonArray("groups")) groups.add(d.resourceView(d.resource(e.getAsString()), c.viewer));
            for (JsonObject m : d.magazines) mags.add(d.resourceView(d.latestIssue(s(m, "magazineId")), c.viewer));
            o.add("audioColumns", audio);
            o.add("columns", columns);
            o.add("groups", groups);
            o.add("magazines", mags);
            o.add("userBuys", new JsonArray());
            return o;
        });
        h.put("recommendList", c -> {
            c.num("type");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject stored : d.list("recommend")) {
                JsonObject col = stored.deepCopy();
                JsonArray rs = new JsonArray();
                for (JsonElement e : stored.getAsJsonArray("resources")) rs.add(d.resourceView(d.resource(e.getAsString()), c.viewer));
                col.add("resources", rs);
                l.add(col);
            }
            return page(c, l);
        });
        h.put("resourceList", c -> {
            JsonArray ids = d.root.getAsJsonObject("resourceLists").getAsJsonArray(String.valueOf(c.num("type")));
            if (ids == null) throw new ApiError(E_PARAM, "bad parameter type");
            List<JsonObject> l = new ArrayList<>();
            for (JsonElement e : ids) l.add(d.resourceView(d.resource(e.getAsString()), c.viewer));
            return page(c, l);
        });
        h.put("detail", c -> {
            String id = c.str("resourceId");
            int type = c.num("resourceType");
            JsonObject r = type == 3 ? d.folder(id, c.viewer) : d.resource(id);
            if (type != 3 && i(r, "resourceType") != type) throw new ApiError(E_PARAM, "bad parameter resourceType");
            r.addProperty("visitCount", i(r, "visitCount") + 1);
            JsonObject e = d.entity(r, c.viewer);
            // Membership unlocks every column, cover and audio resource, as a purchase does.
            if (type != 3 && d.member(c.viewer)) e.addProperty("isBuy", 1);
            return e;
        });
        h.put("folder", c -> d.entity(d.folder(c.seg(0, "folderId"), c.viewer), c.viewer));
        h.put("articles", c -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonElement e : d.folder(c.str("folderId"), c.viewer).getAsJsonArray("items")) {
                l.add(d.folderItem(e.getAsJsonObject(), c.viewer));
            }
            return page(c, l);
        });
        h.put("article", c -> {
            JsonObject a = d.article(c.seg(0, "articleId"));
            if (c.viewer != null) d.link("read", id(c.viewer), s(a, "articleId"), true);
            return d.articleView(a, c.viewer);
        });
        h.put("audio", c -> {
            JsonObject v = d.articleView(d.article(c.seg(0, "audioId")), c.viewer);
            v.addProperty("audioImage", s(v, "coverImage"));
            return v;
        });
        h.put("readhistory", c -> {
            List<JsonObject> l = new ArrayList<>();
            for (String a : d.targets("read", id(c.me()))) l.add(d.articleView(d.article(a), c.viewer));
            return page(c, l);
        });
        h.put("magazineList", c -> {
            JsonObject anchor = d.resource(c.str("resourceId"));
            int take = c.num("take", 10);
            c.num("start", 0);
            List<JsonObject> all = d.issues(s(anchor, "magazineId"));
            int at = all.indexOf(anchor);
            if (at < 0 || take <= 0) throw new ApiError(E_PARAM, "bad parameter");
            String pull = c.opt("pullType", "");
            List<JsonObject> part;
            if (pull.equals("down")) {
                part = all.subList(Math.max(0, at - take), at);
            } else if (pull.equals("up")) {
                part = all.subList(at + 1, Math.min(all.size(), at + 1 + take));
            } else if (pull.isEmpty()) {
                int from = Math.max(0, Math.min(at - 4, all.size() - take));
                part = all.subList(from, Math.min(all.size(), from + take));
            } else {
                throw new ApiError(E_PARAM, "bad parameter pullType");
            }
            JsonObject o = new JsonObject();
            JsonArray items = new JsonArray();
            for (JsonObject r : part) items.add(issueView(r, c.viewer));
            o.add("items", items);
            o.addProperty("total", all.size());
            return o;
        });
        h.put("magazineAllList", c -> {
            JsonObject m = magazineOf(c.str("resourceId"));
            List<JsonObject> all = d.issues(s(m, "magazineId"));
            Collections.reverse(all);
            JsonObject o = page(c, views(all, c.viewer));
            o.add("author", d.simpleUser(d.user(s(m, "authorId")), c.viewer));
            o.addProperty("isSubscribe", flag(d.has("subscribe", c.viewer, s(m, "magazineId"))));
            return o;
        });
        h.put("magazineCategoryList", c -> {
            String cat = s(d.need(d.categories, "resourceId", c.str("categoryId"), E_PARAM, "bad parameter categoryId"), "resourceId");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject m : d.magazines) if (s(m, "categoryId").equals(cat)) l.add(d.latestIssue(s(m, "magazineId")));
            return page(c, views(l, c.viewer));
        });
        h.put("subscribeMagazineList", c -> {
            JsonObject me = c.me();
            if (c.num("resourceType", 1) != 1) throw new ApiError(E_PARAM, "bad parameter resourceType");
            List<JsonObject> l = new ArrayList<>();
            for (String m : d.targets("subscribe", id(me))) {
                if (find(d.magazines, "magazineId", m) != null) l.add(d.latestIssue(m));
            }
            return page(c, views(l, me));
        });
        h.put("subscribeUser", c -> {
            String target = subscribeTarget(c.str("resourceId"));
            int type = c.num("resourceType");
            // Columns, covers and audio are subscribed by buying them (the "已购买" row that opens this list).
            boolean bought = type == 4 || type == 6 || type == 8;
            return page(c, users(d.sources(bought ? "buy" : "subscribe", bought ? c.str("resourceId") : target), c.viewer));
        });
        h.put("searchMagazine", c -> {
            String k = c.str("resourceName");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject r : d.resources) if ((s(r, "resourceName") + s(r, "subTitle")).contains(k)) l.add(r);
            if (l.isEmpty()) throw new ApiError(E_SEARCH_EMPTY, "搜索内容不存在");
            return page(c, views(l, c.viewer));
        });
        h.put("searcharticle", c -> {
            String k = c.str("keyword");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject a : d.articles) {
                if ((s(a, "title") + s(a, "summary")).contains(k)) l.add(d.articleView(a, c.viewer));
            }
            if (l.isEmpty()) throw new ApiError(E_SEARCH_EMPTY, "搜索内容不存在");
            return page(c, l);
        });
        h.put("tangramMall", c -> cards("tangramMall", c.viewer));
        h.put("tangramfind", c -> cards("tangramfind", c.viewer));
        h.put("home", c -> cards("home", c.viewer));
        h.put("tangramShop", c -> shopCards(d.store(c.str("storeId")), c.viewer));
        h.put("tangramHome", this::feed);
    }

    private List<JsonObject> words(String k) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : d.root.getAsJsonArray("hotwords")) if (e.getAsString().contains(k)) l.add(word(e.getAsString()));
        return l;
    }

    private static JsonObject word(String name) {
        JsonObject o = new JsonObject();
        o.addProperty("name", name);
        return o;
    }

    private JsonArray cards(String name, JsonObject viewer) {
        JsonArray cards = d.root.getAsJsonObject("tangram").getAsJsonArray(name).deepCopy();
        for (JsonElement card : cards) {
            for (JsonElement e : card.getAsJsonObject().getAsJsonArray("items")) {
                JsonObject cell = e.getAsJsonObject();
                // Tangram hands a cell its style (HeaderCell builds its titles there) only when it has one.
                if (!cell.has("style")) cell.add("style", new JsonObject());
                String ref = s(cell, "ref");
                if (ref.isEmpty()) continue;
                cell.remove("ref");
                String kind = ref.substring(0, ref.indexOf(':')), id = ref.substring(ref.indexOf(':') + 1);
                JsonObject result;
                if (kind.equals("resource")) {
                    result = d.resourceView(d.resource(id), viewer);
                    cell.addProperty("storeId", s(d.resource(id), "storeId"));
                } else if (kind.equals("article")) {
                    result = d.articleView(d.article(id), viewer);
                } else if (kind.equals("store")) {
                    result = d.publisher(d.store(id), viewer);
                } else {
                    result = d.folderView(d.folder(id, viewer), viewer);
                }
                cell.add("result", result);
            }
        }
        return cards;
    }

    private static JsonObject card(int type, JsonArray items) {
        JsonObject card = new JsonObject();
        card.addProperty("type", type);
        card.add("items", items);
        return card;
    }

    private static JsonObject cell(int type, String storeId, JsonObject result) {
        JsonObject cell = new JsonObject();
        cell.addProperty("type", type);
        cell.add("style", new JsonObject());
        if (storeId != null) cell.addProperty("storeId", storeId);
        cell.add("result", result);
        return cell;
    }

    /** Store page: subscribers (cell 500), then one header and one section per resource type it sells. */
    private JsonArray shopCards(JsonObject st, JsonObject viewer) {
        String storeId = s(st, "resourceId");
        JsonArray cards = new JsonArray(), subscribers = new JsonArray();
        JsonObject subs = new JsonObject();
        List<String> followers = d.sources("followStore", storeId);
        subs.addProperty("total", followers.size());
        JsonArray users = new JsonArray();
        for (JsonObject u : users(followers.subList(0, Math.min(8, followers.size())), viewer)) users.add(u);
        subs.add("users", users);
        subscribers.add(cell(500, storeId, subs));
        JsonObject first = card(1, subscribers);
        first.add("style", com.google.gson.JsonParser.parseString("{\"margin\":[10,0,5,0]}"));
        cards.add(first);
        String[] names = {"", "期刊", "", "", "专栏", "", "封面故事", "", "语音"};
        for (int type : new int[]{1, 4, 6, 8}) {
            List<JsonObject> rs = d.storeResources(storeId, type);
            if (rs.isEmpty()) continue;
            JsonObject title = new JsonObject();
            title.addProperty("leftTitle", names[type]);
            title.addProperty("centerTitle", "");
            title.addProperty("rightTitle", "更多");
            title.addProperty("appUrl", "");
            JsonArray header = new JsonArray(), cells = new JsonArray();
            header.add(cell(200, null, title));
            cards.add(card(1, header));
            for (JsonObject r : views(rs, viewer)) cells.add(cell(type == 1 ? 110 : 107, storeId, r));
            cards.add(card(type == 1 ? 3 : 1, cells));
        }
        return cards;
    }

    /** tangramHome/feed/refresh: article cards newest first; "up" pages older than startId. */
    private JsonElement feed(Call c) {
        if (!c.segs.equals(Arrays.asList("feed", "refresh"))) throw new ApiError(E_PARAM, "unknown path " + c.segs);
        int take = c.num("take", 10);
        String startId = c.opt("startId", ""), pull = c.opt("pullType", "down");
        List<JsonObject> all = new ArrayList<>(d.articles);
        Collections.reverse(all);
        int at = startId.isEmpty() ? -1 : all.indexOf(find(all, "articleId", startId));
        if (take <= 0 || !startId.isEmpty() && at < 0 || !pull.isEmpty() && !pull.equals("down") && !pull.equals("up")
                || pull.equals("up") && at < 0) {
            throw new ApiError(E_PARAM, "bad parameter");
        }
        List<JsonObject> part = pull.equals("up") ? all.subList(at + 1, Math.min(all.size(), at + 1 + take))
                : all.subList(0, Math.min(take, all.size()));
        JsonArray items = new JsonArray();
        for (JsonObject a : part) {
            JsonArray cells = new JsonArray();
            cells.add(cell(d.articles.indexOf(a) % 3 == 2 ? 101 : 100, null, d.articleView(a, c.viewer)));
            JsonObject card = card(1, cells);
            card.addProperty("id", "feed-" + s(a, "articleId"));
            items.add(card);
        }
        if (!part.isEmpty() && all.indexOf(part.get(part.size() - 1)) < all.size() - 1) {
            JsonObject more = card(1, new JsonArray());
            more.addProperty("load", "feed/refresh?take=5&startId=" + s(part.get(part.size() - 1), "articleId") + "&pullType=up");
            items.add(more);
        }
        JsonObject o = new JsonObject();
        o.add("items", items);
        o.addProperty("startId", part.isEmpty() ? startId : s(part.get(pull.equals("up") ? part.size() - 1 : 0), "articleId"));
        o.addProperty("total", pull.equals("up") ? part.size() : at < 0 ? all.size() : at);
        return o;
    }

    // ---- likes, follows, subscriptions, favourites and their lists

    /** A magazine id (an issue id stands for its magazine), a folder or another resource. */
    private String subscribeTarget(String id) {
        if (find(d.magazines, "magazineId", id) != null || find(d.folders, "resourceId", id) != null) return id;
        JsonObject r = d.resource(id);
        return s(r, "magazineId").isEmpty() ? id : s(r, "magazineId");
    }

    private Handler relation(String kind, String param, boolean on, String message) {
        return c -> {
            JsonObject me = c.me();
            String target = c.seg(0, param);
            if (kind.endsWith("User")) d.user(target);
            if (kind.endsWith("Store")) d.store(target);
            if (kind.equals("likeFolder")) d.folder(target, me);
            if (kind.endsWith("Article")) d.article(target);
            if (kind.equals("favorite")) d.resource(target);
            if (kind.equals("subscribe")) target = subscribeTarget(target);
            if (kind.equals("followUser") && target.equals(id(me))) throw new ApiError(E_PARAM, "不能关注自己");
            d.link(kind, id(me), target, on);
            return done(c, message);
        };
    }

    private void social(Map<String, Handler> h) {
        // Keys of MyLikeBusiness (LikeApi), then the keys chosen for FollowHelper and SubscribeApi.
        String[][] likes = {{"user", "userId"}, {"store", "storeId"}, {"folder", "folderId"}, {"article", "articleId"}};
        for (String[] k : likes) {
            String kind = "like" + Character.toUpperCase(k[0].charAt(0)) + k[0].substring(1);
            h.put(k[0] + "Like", relation(kind, k[1], true, "已赞"));
            h.put(k[0] + "UnLike", relation(kind, k[1], false, "已取消赞"));
        }
        h.put("articleFavorite", relation("favoriteArticle", "articleId", true, "已收藏"));
        h.put("articleUnFavorite", relation("favoriteArticle", "articleId", false, "已取消收藏"));
        h.put("followUser", relation("followUser", "userId", true, "已关注"));
        h.put("unfollowUser", relation("followUser", "userId", false, "已取消关注"));
        h.put("followStore", relation("followStore", "storeId", true, "已关注"));
        h.put("unfollowStore", relation("followStore", "storeId", false, "已取消关注"));
        for (String k : new String[]{"subscribe", "follow"}) {
            h.put(k, relation("subscribe", "resourceId", true, "已订阅"));
            h.put("un" + k, relation("subscribe", "resourceId", false, "已取消订阅"));
        }
        h.put("addFavorite", relation("favorite", "resourceId", true, "已收藏"));
        h.put("removeFavorite", relation("favorite", "resourceId", false, "已取消收藏"));

        h.put("followees", c -> page(c, users(d.targets("followUser", id(d.user(c.str("userId")))), c.viewer)));
        h.put("followers", c -> page(c, users(d.sources("followUser", id(d.user(c.str("userId")))), c.viewer)));
        h.put("visitors", c -> page(c, users(d.sources("visit", id(d.user(c.str("userId")))), c.viewer)));
        h.put("getLikeUsers", c -> page(c, users(d.targets("likeUser", id(c.me())), c.viewer)));
        h.put("getFollowStores", c -> stores(c, "followStore", c.params.containsKey("userId") ? id(d.user(c.str("userId"))) : id(c.me())));
        h.put("getLikeStores", c -> stores(c, "likeStore", id(c.me())));
        h.put("getStoreFollowers", c -> page(c, users(d.sources("followStore", s(d.store(c.str("storeId")), "resourceId")), c.viewer)));
        h.put("getLikeArticles", c -> articleList(c, "likeArticle"));
        h.put("articleFavoriteList", c -> articleList(c, "favoriteArticle"));
        h.put("getLikeFolders", c -> {
            List<JsonObject> l = new ArrayList<>();
            for (String f : d.targets("likeFolder", id(c.me()))) {
                JsonObject folder = find(d.folders, "resourceId", f);
                if (folder != null) l.add(d.folderView(folder, c.viewer));
            }
            return page(c, l);
        });
        h.put("subscribeFavoriteList", c -> {
            List<JsonObject> l = new ArrayList<>();
            for (String r : d.targets("favorite", id(c.me()))) l.add(d.resource(r));
            return page(c, views(l, c.viewer));
        });
        h.put("getSubscribe", c -> {
            int type = c.num("resourceType");
            List<JsonObject> l = new ArrayList<>();
            for (String t : d.targets("subscribe", id(c.me()))) {
                JsonObject r = type == 3 ? find(d.folders, "resourceId", t)
                        : type == 1 ? (find(d.magazines, "magazineId", t) == null ? null : d.latestIssue(t))
                        : find(d.resources, "resourceId", t);
                if (r != null && (type == 3 || type == 1 || i(r, "resourceType") == type)) l.add(r);
            }
            return page(c, views(l, c.viewer));
        });
    }

    private JsonObject stores(Call c, String kind, String userId) {
        List<JsonObject> l = new ArrayList<>();
        for (String st : d.targets(kind, userId)) l.add(d.publisher(d.store(st), c.viewer));
        return page(c, l);
    }

    private JsonObject articleList(Call c, String kind) {
        List<JsonObject> l = new ArrayList<>();
        for (String a : d.targets(kind, id(c.me()))) l.add(d.articleView(d.article(a), c.viewer));
        return page(c, l);
    }

    // ---- folders: FolderBusiness keys (createfolder, folderUpdate, deletefolder/{id}, folderlist), and
    // the keys chosen for ArticleApi: addArticle, moveArticle, deleteArticle.

    private JsonObject takeItem(JsonObject folder, String itemId) {
        for (Iterator<JsonElement> it = folder.getAsJsonArray("items").iterator(); it.hasNext(); ) {
            JsonObject item = it.next().getAsJsonObject();
            if (s(item, "itemId").equals(itemId)) {
                it.remove();
                return item;
            }
        }
        throw new ApiError(E_NOT_FOUND, "文章不在合辑中");
    }

    private void addItem(JsonObject folder, JsonObject item, String coverImage) {
        for (JsonElement e : folder.getAsJsonArray("items")) {
            if (s(e.getAsJsonObject(), "articleId").equals(s(item, "articleId"))) throw new ApiError(E_EXISTS, "文章已在合辑中");
        }
        folder.getAsJsonArray("items").add(item);
        if (s(folder, "coverImage").isEmpty() && coverImage != null) folder.addProperty("coverImage", coverImage);
    }

    private void folders(Map<String, Handler> h) {
        h.put("folderlist", c -> {
            String owner = c.params.containsKey("userId") ? id(d.user(c.str("userId"))) : id(c.me());
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject f : d.folders) {
                if (s(f, "creatorId").equals(owner) && (i(f, "isPublic") == 1 || owner.equals(id(c.viewer)))) {
                    l.add(d.folderView(f, c.viewer));
                }
            }
            return page(c, l);
        });
        h.put("createfolder", c -> {
            JsonObject me = c.me(), f = new JsonObject();
            f.addProperty("resourceId", d.next("f"));
            f.addProperty("resourceName", c.str("name"));
            f.addProperty("intro", c.opt("intro", ""));
            f.addProperty("coverImage", d.fileUrl(c.base, c.params.get("coverImageId"), ""));
            f.addProperty("isPublic", c.num("isPublic", 1));
            f.addProperty("creatorId", id(me));
            f.add("items", new JsonArray());
            d.folders.add(0, f);
            c.say("已创建");
            return d.folderView(f, me);
        });
        h.put("folderUpdate", c -> {
            JsonObject f = d.ownFolder(c.str("folderId"), c.me());
            if (!c.opt("name", "").isEmpty()) f.addProperty("resourceName", c.str("name"));
            set(c, f, "intro", "intro");
            f.addProperty("coverImage", d.fileUrl(c.base, c.params.get("coverImageId"), s(f, "coverImage")));
            if (c.params.containsKey("isPublic")) f.addProperty("isPublic", c.num("isPublic"));
            return done(c, "已保存");
        });
        h.put("deletefolder", c -> {
            JsonObject f = d.ownFolder(c.seg(0, "folderId"), c.me());
            d.folders.remove(f);
            d.rels.removeIf(r -> r[2].equals(s(f, "resourceId")));
            return done(c, "已删除");
        });
        h.put("addArticle", c -> {
            JsonObject f = d.ownFolder(c.str("folderId"), c.me()), item = new JsonObject();
            item.addProperty("itemId", d.next("i"));
            item.addProperty("articleId", s(d.article(c.str("articleId")), "articleId"));
            addItem(f, item, c.params.get("coverImage"));
            return done(c, "已加入合辑");
        });
        h.put("moveArticle", c -> {
            JsonObject me = c.me(), src = d.ownFolder(c.str("srcFolderId"), me), dst = d.ownFolder(c.str("dstFolderId"), me);
            JsonObject item = takeItem(src, c.str("itemId"));
            try {
                addItem(dst, item, c.params.get("coverImage"));
            } catch (ApiError e) {
                src.getAsJsonArray("items").add(item);
                throw e;
            }
            return done(c, "已移动");
        });
        h.put("deleteArticle", c -> {
            takeItem(d.ownFolder(c.str("folderId"), c.me()), c.str("itemId"));
            return done(c, "已移除");
        });
    }

    // ---- stores

    private JsonObject forms(JsonObject st) {
        String id = s(st, "resourceId"), today = java.time.LocalDate.now().toString(),
                yesterday = java.time.LocalDate.now().minusDays(1).toString();
        double[] income = new double[3];
        int[] count = new int[4];
        for (JsonObject o : d.orders) {
            if (!s(o, "storeId").equals(id)) continue;
            income[2] += d(o, "income");
            if (s(o, "createdAt").startsWith(today)) { income[0] += d(o, "income"); count[0]++; }
            if (s(o, "createdAt").startsWith(yesterday)) { income[1] += d(o, "income"); count[1]++; }
        }
        for (JsonObject v : d.visits) {
            if (s(v, "storeId").equals(id) && s(v, "date").equals(today)) count[2]++;
            if (s(v, "storeId").equals(id) && s(v, "date").equals(yesterday)) count[3]++;
        }
        JsonObject o = new JsonObject();
        o.addProperty("resourceId", id);
        o.addProperty("todayIncome", String.format("%.2f", income[0]));
        o.addProperty("todayOrders", count[0]);
        o.addProperty("todayVisit", count[2]);
        o.addProperty("yesterdayIncome", String.format("%.2f", income[1]));
        o.addProperty("yesterdayOrders", count[1]);
        o.addProperty("yesterdayVisit", count[3]);
        o.addProperty("totalIncome", String.format("%.2f", income[2]));
        return o;
    }

    private JsonObject stockView(JsonObject k, JsonObject viewer) {
        JsonObject o = d.resourceView(d.resource(s(k, "resourceId")), viewer);
        double income = 0;
        int sales = 0;
        for (JsonObject order : d.orders) {
            if (s(order, "storeId").equals(s(k, "storeId")) && s(order, "resourceId").equals(s(k, "resourceId"))) {
                income += d(order, "income");
                sales++;
            }
        }
        o.addProperty("storeResourceId", s(k, "storeResourceId"));
        o.addProperty("onSale", i(k, "onSale"));
        o.addProperty("isAddStore", 1);
        o.addProperty("income", String.format("%.2f", income));
        o.addProperty("salesCount", String.valueOf(sales));
        o.addProperty("lowPrice", s(o, "price"));
        return o;
    }

    private JsonObject ownStock(Call c) {
        JsonObject k = d.need(d.stock, "storeResourceId", c.str("storeResourceId"), E_NOT_FOUND, "未上架该资源");
        d.ownStore(s(k, "storeId"), c.me());
        return k;
    }

    private void stores(Map<String, Handler> h) {
        h.put("storecheckname", c -> {
            if (find(d.stores, "resourceName", c.str("name")) != null) throw new ApiError(E_NAME_TAKEN, "名称已被使用");
            return done(c, "名称可用");
        });
        h.put("store", c -> {
            JsonObject me = c.me(), st = new JsonObject();
            if (find(d.stores, "resourceName", c.str("name")) != null) throw new ApiError(E_NAME_TAKEN, "名称已被使用");
            d.need(d.categories, "resourceId", c.str("categoryId"), E_PARAM, "bad parameter categoryId");
            st.addProperty("resourceId", d.next("s"));
            st.addProperty("resourceName", c.str("name"));
            st.addProperty("creatorId", id(me));
            st.addProperty("categoryId", c.str("categoryId"));
            st.addProperty("coverImage", d.fileUrl(c.base, c.params.get("coverImageId"), ""));
            st.addProperty("displayImage", d.fileUrl(c.base, c.params.get("displayImageId"), ""));
            for (String f : new String[]{"intro", "note", "webSite", "email", "phone"}) st.addProperty(f, "");
            d.stores.add(st);
            c.say("微店已创建");
            return d.simpleStore(st);
        });
        h.put("getStore", c -> {
            JsonObject st = d.store(c.seg(0, "storeId")), v = new JsonObject();
            v.addProperty("storeId", s(st, "resourceId"));
            v.addProperty("date", java.time.LocalDate.now().toString());
            d.visits.add(v);
            return d.detailStore(st, c.viewer);
        });
        h.put("getStoreDetail", c -> forms(d.ownStore(c.seg(0, "storeId"), c.me())));
        h.put("updateStore", c -> {
            JsonObject st = d.ownStore(c.str("storeId"), c.me());
            if (c.params.containsKey("name")) {
                JsonObject other = find(d.stores, "resourceName", c.str("name"));
                if (other != null && other != st) throw new ApiError(E_NAME_TAKEN, "名称已被使用");
                st.addProperty("resourceName", c.str("name"));
            }
            for (String f : new String[]{"intro", "note", "webSite", "email", "phone"}) set(c, st, f, f);
            st.addProperty("coverImage", d.fileUrl(c.base, c.params.get("coverImageId"), s(st, "coverImage")));
            st.addProperty("displayImage", d.fileUrl(c.base, c.params.get("displayImageId"), s(st, "displayImage")));
            return done(c, "已保存");
        });
        h.put("getStoreResource", c -> page(c, views(d.storeResources(s(d.store(c.str("storeId")), "resourceId"), c.num("resourceType", 0)), c.viewer)));
        h.put("storeResource", c -> {
            String id = s(d.ownStore(c.str("storeId"), c.me()), "resourceId");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject k : d.stock) if (s(k, "storeId").equals(id)) l.add(stockView(k, c.viewer));
            return page(c, l);
        });
        h.put("storeResourceOn", c -> {
            JsonObject k = ownStock(c);
            k.addProperty("onSale", 1);
            c.say("已上架");
            return forms(d.store(s(k, "storeId")));
        });
        h.put("storeResourceOff", c -> {
            JsonObject k = ownStock(c);
            k.addProperty("onSale", 0);
            c.say("已下架");
            return forms(d.store(s(k, "storeId")));
        });
        h.put("addStoreResource", c -> {
            String storeId = s(d.ownStore(c.str("storeId"), c.me()), "resourceId");
            JsonObject r = d.resource(c.str("resourceId"));
            if (i(r, "resourceType") != c.num("resourceType")) throw new ApiError(E_PARAM, "bad parameter resourceType");
            JsonObject k = d.stockOf(storeId, s(r, "resourceId"));
            if (k == null) {
                k = new JsonObject();
                k.addProperty("storeResourceId", d.next("sr"));
                k.addProperty("storeId", storeId);
                k.addProperty("resourceId", s(r, "resourceId"));
                k.addProperty("onSale", 1);
                d.stock.add(0, k);
            }
            JsonObject o = new JsonObject();
            o.addProperty("storeResourceId", s(k, "storeResourceId"));
            c.say("已加入微店");
            return o;
        });
        // "resourceStock": the key chosen for ResourceStockApi.loadResourceStock(resourceType, resourceId).
        h.put("resourceStock", c -> {
            JsonObject me = c.me(), r = d.resource(c.str("resourceId"));
            if (i(r, "resourceType") != c.num("resourceType")) throw new ApiError(E_PARAM, "bad parameter resourceType");
            JsonObject st = d.need(d.stores, "creatorId", id(me), E_NOT_FOUND, "还没有微店");
            JsonObject k = d.stockOf(s(st, "resourceId"), s(r, "resourceId"));
            if (k != null) return stockView(k, me);
            JsonObject o = d.resourceView(r, me);
            o.addProperty("isAddStore", 0);
            o.addProperty("onSale", 0);
            o.addProperty("storeResourceId", "");
            o.addProperty("lowPrice", s(r, "price"));
            o.addProperty("income", "0.00");
            o.addProperty("salesCount", "0");
            return o;
        });
        h.put("storeOrder", c -> {
            String id = s(d.ownStore(c.str("storeId"), c.me()), "resourceId");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject order : d.orders) {
                if (!s(order, "storeId").equals(id)) continue;
                JsonObject o = d.resourceView(d.resource(s(order, "resourceId")), c.viewer);
                for (String f : new String[]{"orderId", "income", "lowPrice", "createdAt"}) o.add(f, order.get(f));
                o.add("consumer", d.simpleUser(d.user(s(order, "consumerId")), c.viewer));
                l.add(o);
            }
            return page(c, l);
        });
    }

    // ---- pay: models, orders (never paid here), buying with the balance a test has set

    private JsonObject payModel(int type) {
        JsonObject models = d.root.getAsJsonObject("payModels");
        for (String list : new String[]{"packages", "services"}) {
            for (JsonElement e : models.getAsJsonArray(list)) if (i(e.getAsJsonObject(), "type") == type) return e.getAsJsonObject();
        }
        throw new ApiError(E_PARAM, "bad parameter type");
    }

    private JsonObject order(Call c, String channel) {
        JsonObject model = payModel(c.num("type")), o = new JsonObject();
        o.addProperty("orderId", d.next("order"));
        o.addProperty("userId", id(c.me()));
        o.addProperty("type", i(model, "type"));
        o.addProperty("price", d(model, "price"));
        o.addProperty("channel", channel);
        o.addProperty("status", "unpaid");
        d.payOrders.add(o);
        return o.deepCopy();
    }

    private void pay(Map<String, Handler> h) {
        h.put("paylist", c -> {
            int payType = c.num("payType");
            if (payType != 28 && payType != 30) throw new ApiError(E_PARAM, "bad parameter payType");
            JsonObject o = d.root.getAsJsonObject("payModels").deepCopy();
            JsonArray items = o.getAsJsonArray(payType == 28 ? "packages" : "services");
            o.add("items", items);
            o.addProperty("total", items.size());
            return o;
        });
        h.put("wxorder", c -> {
            JsonObject o = order(c, "wx");
            o.addProperty("prepayId", s(o, "orderId"));
            o.addProperty("nonceStr", c.opt("", ""));
            o.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
            o.addProperty("packageValue", "Sign=WXPay");
            o.addProperty("sign", "");
            return o;
        });
        h.put("aliorder", c -> order(c, "ali"));
        h.put("payBuy", c -> {
            JsonObject me = c.me();
            c.num("payType");
            int type = c.num("type", 0);
            double money = d(me, "money");
            if (type != 0) {
                JsonObject model = payModel(type);
                if (i(model, "payType") != 28) throw new ApiError(E_PARAM, "bad parameter type");
                if (money < d(model, "price")) throw new ApiError(E_MONEY, "余额不足");
                me.addProperty("money", money - d(model, "price"));
                d.setMembership(id(me), i(model, "days"));
                d.record(me, 2, s(model, "name"), d(model, "price"));
                return done(c, "购买成功");
            }
            JsonObject r = d.resource(c.str("resourceId"));
            double price = d(r, "price");
            if (d.bought(me, s(r, "resourceId"))) throw new ApiError(E_EXISTS, "已购买");
            if (money < price) throw new ApiError(E_MONEY, "余额不足");
            me.addProperty("money", money - price);
            d.link("buy", id(me), s(r, "resourceId"), true);
            d.record(me, 2, s(r, "resourceName"), price);
            JsonObject order = new JsonObject();
            order.addProperty("orderId", d.next("order"));
            order.addProperty("storeId", s(r, "storeId"));
            order.addProperty("resourceId", s(r, "resourceId"));
            order.addProperty("consumerId", id(me));
            order.addProperty("income", price);
            order.addProperty("lowPrice", price);
            order.addProperty("createdAt", now());
            d.orders.add(0, order);
            return done(c, "购买成功");
        });
        h.put("payBuyList", c -> {
            int type = c.num("type");
            if (type != 1 && type != 2) throw new ApiError(E_PARAM, "bad parameter type");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject r : d.records) if (s(r, "userId").equals(id(c.me())) && i(r, "type") == type) l.add(r);
            return page(c, l);
        });
        h.put("buylist", c -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject r : d.records) if (s(r, "userId").equals(id(c.me())) && i(r, "type") == 2) l.add(r);
            return page(c, l);
        });
        h.put("getBuyResource", c -> {
            int type = c.num("resourceType", 0);
            List<JsonObject> l = new ArrayList<>();
            for (String r : d.targets("buy", id(c.me()))) {
                JsonObject res = d.resource(r);
                if (type == 0 || i(res, "resourceType") == type) l.add(res);
            }
            return page(c, views(l, c.viewer));
        });
        // No membership cards are issued by this stand-in: every card number is refused.
        h.put("payCard", c -> {
            c.me();
            c.str("cardNo");
            throw new ApiError(E_CARD, "卡号无效");
        });
    }
}
