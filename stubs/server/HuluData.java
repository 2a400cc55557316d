/*
 * Stand-in for the hulu app's server, written for this app: the server's data and state, in memory. Seeded
 * from /server/hulu-data.json (users, stores, magazines with issues, columns, covers, audio, articles,
 * folders, ...); holds sessions, relations (follow, like, subscribe, favourite, buy, read, visit), store
 * stock, orders and uploads, and builds the JSON views the app parses.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

class HuluData {
    static final int E_PARAM = 400, E_SEARCH_EMPTY = 1000, E_LOGIN = 2001, E_EXISTS = 2002, E_PASSWORD = 2003,
            E_CODE = 2004, E_NOT_OWNER = 2005, E_NOT_FOUND = 2006, E_FOLDER = 2122, E_FOLDER_PRIVATE = 2124,
            E_RESOURCE = 2125, E_NAME_TAKEN = 2201, E_MONEY = 3001, E_CARD = 3002, E_OFFLINE = 4001;

    final JsonObject root;
    final List<JsonObject> users, stores, categories, magazines, resources, articles, folders;
    /** Relations {kind, from, to}, newest first. */
    final List<String[]> rels = new ArrayList<>();
    final List<JsonObject> stock = new ArrayList<>(), orders = new ArrayList<>(), records = new ArrayList<>(),
            payOrders = new ArrayList<>(), visits = new ArrayList<>();
    final Map<String, String> sessions = new HashMap<>(), smsCodes = new HashMap<>();
    final Set<String> retired = new HashSet<>();
    final Map<String, byte[]> files = new HashMap<>();
    /** Files the data names under "http://files.example/" are served by this server as files/...: the episodes' audio and, for every picture (img/...), one placeholder; replies name them at the address of the current request. */
    static final String FILE_HOST = "http://files.example/";
    private int seq = 1000;

    HuluData(InputStream in) {
        root = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        users = list("users");
        stores = list("stores");
        categories = list("categories");
        magazines = list("magazines");
        resources = list("resources");
        articles = list("articles");
        folders = list("folders");
        for (JsonElement e : root.getAsJsonArray("relations")) {
            JsonArray r = e.getAsJsonArray();
            rels.add(new String[]{r.get(0).getAsString(), r.get(1).getAsString(), r.get(2).getAsString()});
        }
        for (JsonObject a : articles) {
            if (s(a, "audio").startsWith(FILE_HOST)) files.put(s(a, "audio").substring(FILE_HOST.length()), new byte[4096]);
        }
    }

    List<JsonObject> list(String name) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : root.getAsJsonArray(name)) l.add(e.getAsJsonObject());
        return l;
    }

    String next(String prefix) {
        return prefix + (++seq);
    }

    static String now() {
        return LocalDateTime.now().withNano(0).toString().replace('T', ' ');
    }

    static String s(JsonObject o, String f) {
        JsonElement e = o == null ? null : o.get(f);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    static double d(JsonObject o, String f) {
        try {
            return Double.parseDouble(s(o, f));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static int i(JsonObject o, String f) {
        return (int) d(o, f);
    }

    static int flag(boolean b) {
        return b ? 1 : 0;
    }

    static JsonObject find(List<JsonObject> l, String field, String id) {
        for (JsonObject o : l) if (id != null && id.equals(s(o, field))) return o;
        return null;
    }

    JsonObject need(List<JsonObject> l, String field, String id, int code, String message) {
        JsonObject o = find(l, field, id);
        if (o == null) throw new StandInServer.ApiError(code, message);
        return o;
    }

    JsonObject user(String id) {
        return need(users, "userId", id, E_NOT_FOUND, "用户不存在");
    }

    JsonObject store(String id) {
        return need(stores, "resourceId", id, E_NOT_FOUND, "微店不存在");
    }

    JsonObject resource(String id) {
        return need(resources, "resourceId", id, E_RESOURCE, "资源已下架");
    }

    JsonObject article(String id) {
        return need(articles, "articleId", id, E_NOT_FOUND, "文章不存在");
    }

    JsonObject magazine(String id) {
        return need(magazines, "magazineId", id, E_NOT_FOUND, "期刊不存在");
    }

    /** A folder the viewer may see: 2122 when there is none, 2124 when it is another user's private one. */
    JsonObject folder(String id, JsonObject viewer) {
        JsonObject f = need(folders, "resourceId", id, E_FOLDER, "合辑不存在");
        if (i(f, "isPublic") != 1 && !s(f, "creatorId").equals(s(viewer, "userId"))) {
            throw new StandInServer.ApiError(E_FOLDER_PRIVATE, "合辑未公开");
        }
        return f;
    }

    JsonObject ownFolder(String id, JsonObject me) {
        JsonObject f = folder(id, me);
        if (!s(f, "creatorId").equals(s(me, "userId"))) throw new StandInServer.ApiError(E_NOT_OWNER, "不是你的合辑");
        return f;
    }

    JsonObject ownStore(String id, JsonObject me) {
        JsonObject st = store(id);
        if (!s(st, "creatorId").equals(s(me, "userId"))) throw new StandInServer.ApiError(E_NOT_OWNER, "不是你的微店");
        return st;
    }

    // ---- sessions, membership, purchases

    JsonObject session(String token) {
        String id = token == null ? null : sessions.get(token);
        return id == null ? null : find(users, "userId", id);
    }

    /** One session per user: a new login retires the previous key (which then answers 4001). */
    String login(JsonObject u) {
        String id = s(u, "userId");
        for (Iterator<Map.Entry<String, String>> it = sessions.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, String> e = it.next();
            if (e.getValue().equals(id)) {
                retired.add(e.getKey());
                it.remove();
            }
        }
        String key = UUID.randomUUID().toString().replace("-", "");
        sessions.put(key, id);
        return key;
    }

    boolean member(JsonObject u) {
        return u != null && !s(u, "validTime").isEmpty() && s(u, "validTime").compareTo(LocalDate.now().toString()) >= 0;
    }

    void setMembership(String userId, int days) {
        JsonObject u = user(userId);
        LocalDate from = member(u) ? LocalDate.parse(s(u, "validTime")) : LocalDate.now();
        u.addProperty("validTime", from.plusDays(days).toString());
    }

    boolean bought(JsonObject viewer, String resourceId) {
        return viewer != null && has("buy", s(viewer, "userId"), resourceId);
    }

    /** An article's audio and script are sent only when it is free, bought, or the viewer is a member. */
    boolean open(JsonObject a, JsonObject viewer) {
        return i(a, "isFree") == 1 || member(viewer) || bought(viewer, s(a, "resourceId"));
    }

    void record(JsonObject u, int type, String name, double price) {
        JsonObject r = new JsonObject();
        r.addProperty("userId", s(u, "userId"));
        r.addProperty("type", type);
        r.addProperty("name", name);
        r.addProperty("price", price);
        r.addProperty("createdAt", now());
        records.add(0, r);
    }

    // ---- relations

    boolean has(String kind, String from, String to) {
        for (String[] r : rels) if (r[0].equals(kind) && r[1].equals(from) && r[2].equals(to)) return true;
        return false;
    }

    boolean has(String kind, JsonObject viewer, String to) {
        return viewer != null && has(kind, s(viewer, "userId"), to);
    }

    void link(String kind, String from, String to, boolean on) {
        for (Iterator<String[]> it = rels.iterator(); it.hasNext(); ) {
            String[] r = it.next();
            if (r[0].equals(kind) && r[1].equals(from) && r[2].equals(to)) it.remove();
        }
        if (on) rels.add(0, new String[]{kind, from, to});
    }

    List<String> targets(String kind, String from) {
        List<String> l = new ArrayList<>();
        for (String[] r : rels) if (r[0].equals(kind) && r[1].equals(from)) l.add(r[2]);
        return l;
    }

    List<String> sources(String kind, String to) {
        List<String> l = new ArrayList<>();
        for (String[] r : rels) if (r[0].equals(kind) && r[2].equals(to)) l.add(r[1]);
        return l;
    }

    // ---- lookups

    List<JsonObject> articlesOf(String resourceId) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject a : articles) if (s(a, "resourceId").equals(resourceId)) l.add(a);
        return l;
    }

    /** Issues of a magazine, oldest first. */
    List<JsonObject> issues(String magazineId) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject r : resources) if (s(r, "magazineId").equals(magazineId)) l.add(r);
        return l;
    }

    JsonObject latestIssue(String magazineId) {
        List<JsonObject> l = issues(magazineId);
        return l.isEmpty() ? null : l.get(l.size() - 1);
    }

    /** A store's own resources and the ones it stocks on sale; type 0 = all types. */
    List<JsonObject> storeResources(String storeId, int type) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject r : resources) {
            boolean stocked = false;
            for (JsonObject st : stock) {
                stocked |= s(st, "storeId").equals(storeId) && s(st, "resourceId").equals(s(r, "resourceId")) && i(st, "onSale") == 1;
            }
            if ((s(r, "storeId").equals(storeId) || stocked) && (type == 0 || i(r, "resourceType") == type)) l.add(r);
        }
        return l;
    }

    JsonObject stockOf(String storeId, String resourceId) {
        for (JsonObject st : stock) {
            if (s(st, "storeId").equals(storeId) && s(st, "resourceId").equals(resourceId)) return st;
        }
        return null;
    }

    String fileUrl(String base, String fileId, String current) {
        if (fileId == null || fileId.isEmpty()) return current;
        if (!files.containsKey(fileId)) throw new StandInServer.ApiError(E_PARAM, "unknown image id " + fileId);
        return base + "files/" + fileId;
    }

    // ---- views (field names as the app's entities read them)

    private static JsonObject copy(JsonObject from) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> e : from.entrySet()) {
            if (!e.getKey().startsWith("_") && !e.getKey().equals("password")) o.add(e.getKey(), e.getValue().deepCopy());
        }
        return o;
    }

    JsonObject simpleUser(JsonObject u, JsonObject viewer) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"userId", "username", "displayImage", "intro"}) o.addProperty(f, s(u, f));
        o.addProperty("isFollow", flag(has("followUser", viewer, s(u, "userId"))));
        return o;
    }

    JsonObject detailUser(JsonObject u, JsonObject viewer) {
        String id = s(u, "userId");
        JsonObject o = copy(u);
        if (!id.equals(s(viewer, "userId"))) {
            o.remove("mobile");
            o.remove("money");
            o.remove("validTime");
        } else {
            if (!o.has("money")) o.addProperty("money", 0);
            if (!o.has("validTime")) o.addProperty("validTime", "");
        }
        o.addProperty("isValid", flag(member(u)));
        o.addProperty("likesCount", sources("likeUser", id).size());
        o.addProperty("isLike", flag(has("likeUser", viewer, id)));
        o.addProperty("isFollow", flag(has("followUser", viewer, id)));
        o.addProperty("followeeCount", targets("followUser", id).size());
        o.addProperty("followerCount", sources("followUser", id).size());
        o.addProperty("followStoresCount", targets("followStore", id).size());
        JsonObject sns = u.has("_sns") ? u.getAsJsonObject("_sns") : new JsonObject();
        o.addProperty("isBindMobile", flag(!s(u, "mobile").isEmpty()));
        o.addProperty("isBindQQ", flag(sns.has("1")));
        o.addProperty("isBindSina", flag(sns.has("2")));
        o.addProperty("isBindWx", flag(sns.has("12")));
        o.addProperty("isSnsUser", flag(s(u, "mobile").isEmpty()));
        JsonArray own = new JsonArray();
        for (JsonObject st : stores) if (s(st, "creatorId").equals(id)) own.add(simpleStore(st));
        o.add("stores", own);
        return o;
    }

    JsonObject simpleStore(JsonObject st) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"resourceId", "resourceName", "displayImage"}) o.addProperty(f, s(st, f));
        return o;
    }

    JsonObject publisher(JsonObject st, JsonObject viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("storeId", s(st, "resourceId"));
        o.addProperty("storeName", s(st, "resourceName"));
        o.addProperty("displayImage", s(st, "displayImage"));
        o.addProperty("intro", s(st, "intro"));
        o.addProperty("isFollow", flag(has("followStore", viewer, s(st, "resourceId"))));
        return o;
    }

    JsonObject detailStore(JsonObject st, JsonObject viewer) {
        String id = s(st, "resourceId");
        JsonObject o = copy(st);
        o.addProperty("isFollow", flag(has("followStore", viewer, id)));
        o.addProperty("isLike", flag(has("likeStore", viewer, id)));
        o.addProperty("followerCount", sources("followStore", id).size());
        o.add("creator", detailUser(user(s(st, "creatorId")), viewer));
        return o;
    }

    /** Magazine issues, columns, covers, audio (ResourceItem / SimpleResource / MagazineResource / HomeItemMagazine). */
    JsonObject resourceView(JsonObject r, JsonObject viewer) {
        if (r.has("items")) return folderView(r, viewer);
        String id = s(r, "resourceId");
        JsonObject o = copy(r);
        o.addProperty("title", s(r, "resourceName"));
        if (!o.has("webUrl")) o.addProperty("webUrl", "http://share.example/resource/" + id);
        JsonObject st = find(stores, "resourceId", s(r, "storeId"));
        if (st != null) o.add("publisher", publisher(st, viewer));
        JsonObject author = find(users, "userId", s(r, "authorId"));
        if (author != null) o.add("author", simpleUser(author, viewer));
        String subscribeId = s(r, "magazineId").isEmpty() ? id : s(r, "magazineId");
        o.addProperty("isSubscribe", flag(has("subscribe", viewer, subscribeId)));
        o.addProperty("isSubscirbe", flag(has("subscribe", viewer, subscribeId)));
        o.addProperty("isFavorite", flag(has("favorite", viewer, id)));
        o.addProperty("isBuy", flag(bought(viewer, id)));
        o.addProperty("onSale", 1);
        JsonArray brief = new JsonArray();
        for (JsonObject a : articlesOf(id)) {
            if (brief.size() == 3) break;
            JsonObject b = new JsonObject();
            for (String f : new String[]{"articleId", "title", "updateTime", "isFree"}) b.add(f, a.get(f));
            brief.add(b);
        }
        o.add("articles", brief);
        return o;
    }

    JsonObject folderView(JsonObject f, JsonObject viewer) {
        String id = s(f, "resourceId");
        JsonObject o = copy(f);
        o.remove("items");
        o.addProperty("resourceType", 3);
        JsonObject creator = find(users, "userId", s(f, "creatorId"));
        if (creator != null) {
            o.add("author", simpleUser(creator, viewer));
            o.add("creator", simpleUser(creator, viewer));
        }
        o.addProperty("articleCount", f.getAsJsonArray("items").size());
        o.addProperty("isLike", flag(has("likeFolder", viewer, id)));
        o.addProperty("isSubscribe", flag(has("subscribe", viewer, id)));
        o.addProperty("isSubscirbe", flag(has("subscribe", viewer, id)));
        return o;
    }

    /** ResourceEntity (answer of "detail" and "folder/{id}"). */
    JsonObject entity(JsonObject r, JsonObject viewer) {
        String id = s(r, "resourceId");
        JsonObject o = resourceView(r, viewer);
        JsonArray all = new JsonArray(), free = new JsonArray();
        if (r.has("items")) {
            for (JsonElement e : r.getAsJsonArray("items")) all.add(folderItem(e.getAsJsonObject(), viewer));
        } else {
            for (JsonObject a : articlesOf(id)) {
                JsonObject v = articleView(a, viewer);
                v.addProperty("index", all.size());
                all.add(v);
                if (i(a, "isFree") == 1) free.add(v);
            }
        }
        o.add("articles", all);
        o.add("freeArticles", free);
        JsonArray buyers = new JsonArray();
        // A folder's row lists who collected it (subscribe), a resource's who bought it.
        for (String u : sources(r.has("items") ? "subscribe" : "buy", id)) buyers.add(simpleUser(user(u), viewer));
        o.add("buyUsers", buyers);
        o.addProperty("buyUsersCount", buyers.size());
        o.addProperty("isAddStore", 0);
        o.addProperty("storeResourceId", "");
        for (JsonObject st : stores) {
            JsonObject k = s(st, "creatorId").equals(s(viewer, "userId")) ? stockOf(s(st, "resourceId"), id) : null;
            if (k != null) {
                o.addProperty("isAddStore", 1);
                o.addProperty("storeResourceId", s(k, "storeResourceId"));
                o.addProperty("onSale", i(k, "onSale"));
            }
        }
        return o;
    }

    JsonObject folderItem(JsonObject item, JsonObject viewer) {
        JsonObject v = articleView(article(s(item, "articleId")), viewer);
        v.addProperty("id", s(item, "itemId"));
        return v;
    }

    JsonObject articleView(JsonObject a, JsonObject viewer) {
        JsonObject o = copy(a);
        String id = s(a, "articleId");
        o.addProperty("id", id);
        JsonObject r = find(resources, "resourceId", s(a, "resourceId"));
        if (r != null) {
            o.addProperty("resourceName", s(r, "resourceName"));
            o.addProperty("resourceType", i(r, "resourceType"));
            JsonObject st = find(stores, "resourceId", s(r, "storeId"));
            if (st != null) {
                o.add("publisher", publisher(st, viewer));
                o.addProperty("sourceName", s(st, "resourceName"));
                o.addProperty("sourceIcon", s(st, "displayImage"));
            }
            JsonObject author = find(users, "userId", s(r, "authorId"));
            if (author != null) o.add("creator", simpleUser(author, viewer));
        }
        o.addProperty("isLike", flag(has("likeArticle", viewer, id)));
        o.addProperty("isFavorite", flag(has("favoriteArticle", viewer, id)));
        if (!open(a, viewer)) {
            o.remove("audio");
            o.remove("audioContent");
        }
        return o;
    }
}
