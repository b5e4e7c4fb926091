// Stand-in for the app's REST backend, which cannot be had here: a small working server on this
// machine that keeps the data of stubs/backend/data.json in memory and serves the paths that the
// app builds, with JSON in the shapes of the app's dummy/ classes. Parameters come in the query or
// in a form body. A refused request gets a 4xx status and no body.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class Backend {
    private static final Pattern RANKING = Pattern.compile("/api/competitions/ranking/(\\d+)/");
    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final HttpServer server;
    public final JsonObject data;
    /** The path and query of each request, in the order they came. */
    public final List<String> requests = new ArrayList<>();

    /** A refused request: its status goes back with no body. */
    private static class Refused extends RuntimeException {
        final int status;

        Refused(int status) {
            this.status = status;
        }
    }

    public Backend(int port) throws IOException {
        data = JsonParser.parseString(Files.readString(Path.of("stubs/backend/data.json"))).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        Backend backend = new Backend(Integer.getInteger("backend.port", 8080));
        System.out.println("backend stand-in on " + backend.url());
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        byte[] body;
        int status = 200;
        String type = "application/json";
        try {
            requests.add(exchange.getRequestURI().toString());
            Map<String, List<String>> query = parse(exchange.getRequestURI().getRawQuery());
            parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).forEach(query::putIfAbsent);
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/news/")) {
                type = "text/html; charset=utf-8";
                body = news().getBytes(StandardCharsets.UTF_8);
            } else {
                body = gson.toJson(answer(path, new Query(query))).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Refused refused) {
            status = refused.status;
            body = null;
        } catch (RuntimeException e) {
            status = 400;
            body = null;
        }
        if (body == null) {
            exchange.sendResponseHeaders(status, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    private static Map<String, List<String>> parse(String raw) {
        Map<String, List<String>> query = new HashMap<>();
        if (raw == null || raw.isEmpty()) return query;
        for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.computeIfAbsent(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), k -> new ArrayList<>())
                    .add(kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return query;
    }

    private record Query(Map<String, List<String>> values) {
        String text(String name) {
            List<String> list = values.get(name);
            if (list == null) throw new Refused(400);
            return list.get(0);
        }

        long number(String name) {
            return Long.parseLong(text(name));
        }

        boolean flag(String name) {
            return Boolean.parseBoolean(text(name));
        }

        List<Long> numbers(String name) {
            return values.getOrDefault(name, List.of()).stream().map(Long::parseLong).collect(Collectors.toList());
        }
    }

    private Object answer(String path, Query q) {
        Matcher ranking = RANKING.matcher(path);
        if (ranking.matches()) return ranks(Long.parseLong(ranking.group(1)));
        switch (path) {
            case "/api/users/login/": {
                JsonObject u = one("users", "username", q.text("username"));
                if (!u.get("password").getAsString().equals(q.text("password"))) throw new Refused(401);
                return user(u);
            }
            case "/api/users/register/": return register(q);
            case "/api/users/updateToken/": {
                JsonObject u = one("users", "id", q.number("userId"));
                u.addProperty("tokenAndroid", q.text("token"));
                u.addProperty("os", q.text("os"));
                u.addProperty("lang", q.text("lang"));
                return user(u);
            }
            case "/api/users/update/": {
                JsonObject u = one("users", "id", q.number("userId"));
                u.addProperty("avatar", q.number("avatar"));
                return user(u);
            }
            case "/api/user/changePasswordByUserId/": {
                JsonObject u = one("users", "id", q.number("userId"));
                if (!u.get("password").getAsString().equals(q.text("oldPassword"))) throw new Refused(403);
                u.addProperty("password", q.text("newPassword"));
                return "password changed";
            }
            case "/api/user/resetPassword/":
                return "a new password was sent to " + one("users", "email", q.text("email")).get("email").getAsString();
            case "/api/medals/avatars/": return data.get("avatars");
            case "/api/medals/": {
                JsonElement medals = data.getAsJsonObject("medals").get(String.valueOf(q.number("userId")));
                return medals == null ? new JsonArray() : medals;
            }
            case "/api/competitions/":
                return all("competitions").map(c -> competition(c.get("id").getAsLong())).collect(Collectors.toList());
            case "/api/groups/":
                return all("groups").filter(g -> g.get("competitionId").getAsLong() == q.number("competitionId")
                                && member(g.get("id").getAsLong(), q.number("userId"), true) != null)
                        .map(g -> group(g, q.number("userId"))).collect(Collectors.toList());
            case "/api/groups/add/": {
                JsonObject g = newGroup(q.number("competitionId"), q.text("name"), Long.parseLong(q.text("userId")));
                return group(g, g.get("userId").getAsLong());
            }
            case "/api/groups/duplicate/": return duplicate(q);
            case "/api/groups/search/": {
                String text = q.text("name").toLowerCase();
                List<Long> excluded = q.numbers("groupIds");
                return all("groups").filter(g -> g.get("competitionId").getAsLong() == q.number("competitionId")
                                && g.get("name").getAsString().toLowerCase().contains(text)
                                && !excluded.contains(g.get("id").getAsLong()))
                        .map(g -> group(g, q.number("userId"))).collect(Collectors.toList());
            }
            case "/api/groups/addUserTodefaultGroupForCompetition/": {
                JsonObject g = all("groups").filter(it -> it.get("groupeGeneral").getAsBoolean()
                        && it.get("competitionId").getAsLong() == q.number("competitionId")).findFirst().orElseThrow(() -> new Refused(404));
                long groupId = g.get("id").getAsLong();
                if (member(groupId, q.number("userId"), null) == null) addMember(groupId, q.number("userId"), true);
                return group(g, q.number("userId"));
            }
            case "/api/joueurs/add/": {
                one("groups", "id", q.number("groupId"));
                if (member(q.number("groupId"), q.number("userId"), null) != null) throw new Refused(409);
                return joueur(addMember(q.number("groupId"), q.number("userId"), false));
            }
            case "/api/joueurs/valider/": {
                JsonObject m = member(q.number("groupId"), q.number("userId"), null);
                if (m == null) throw new Refused(404);
                if (q.flag("isValide")) m.addProperty("isValide", true);
                JsonObject joueur = joueur(m);
                if (!q.flag("isValide")) data.getAsJsonArray("joueurs").remove(m);
                return joueur;
            }
            case "/api/joueurs/allSecure/": {
                String token = q.text("token");
                if (all("users").noneMatch(u -> token.equals(text(u, "token")) || token.equals(text(u, "tokenAndroid"))))
                    throw new Refused(401);
                return members(q.number("groupId"), true).map(this::joueur).collect(Collectors.toList());
            }
            case "/api/joueurs/notifications/":
                return all("joueurs").filter(m -> !m.get("isValide").getAsBoolean()
                                && ownerOf(m.get("groupId").getAsLong()) == q.number("userId"))
                        .map(this::joueur).collect(Collectors.toList());
            case "/api/pronostics/": return phases(q.number("competitionId"), q.number("userId"), q.flag("isMy"));
            case "/api/pronostics/addSecure/": return predict(q);
            case "/api/messages/all/":
                return all("messages").filter(m -> m.get("groupID").getAsLong() == q.number("groupId"))
                        .sorted(Comparator.comparingLong(m -> m.get("id").getAsLong()))
                        .map(this::message).collect(Collectors.toList());
            case "/api/messages/add/": {
                checkToken(q);
                one("groups", "id", q.number("groupId"));
                JsonObject m = new JsonObject();
                m.addProperty("id", nextId("messages"));
                m.addProperty("userID", q.number("userId"));
                m.addProperty("groupID", q.number("groupId"));
                m.addProperty("description", q.text("description"));
                m.addProperty("created", now());
                data.getAsJsonArray("messages").add(m);
                return message(m);
            }
            default:
                throw new Refused(404);
        }
    }

    // ---- storage ----

    private Stream<JsonObject> all(String name) {
        List<JsonObject> list = new ArrayList<>();
        data.getAsJsonArray(name).forEach(e -> list.add(e.getAsJsonObject()));
        return list.stream();
    }

    private JsonObject one(String name, String field, Object value) {
        return all(name).filter(o -> o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(String.valueOf(value)))
                .findFirst().orElseThrow(() -> new Refused(404));
    }

    private long nextId(String name) {
        return all(name).mapToLong(o -> o.get("id").getAsLong()).max().orElse(0) + 1;
    }

    private static String text(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").format(new Date());
    }

    private void checkToken(Query q) {
        JsonObject u = one("users", "id", q.number("userId"));
        String token = q.text("token");
        if (!token.equals(text(u, "token")) && !token.equals(text(u, "tokenAndroid"))) throw new Refused(401);
    }

    // ---- users, competitions, groups and members ----

    private JsonObject user(JsonObject stored) {
        JsonObject u = stored.deepCopy();
        u.remove("password");
        return u;
    }

    private JsonObject register(Query q) {
        if (all("users").anyMatch(u -> u.get("username").getAsString().equals(q.text("username")))) throw new Refused(409);
        JsonObject u = new JsonObject();
        u.addProperty("id", nextId("users"));
        u.addProperty("username", q.text("username"));
        u.addProperty("password", q.text("password"));
        u.addProperty("email", q.text("email"));
        u.addProperty("token", UUID.randomUUID().toString());
        u.add("tokenAndroid", null);
        u.addProperty("isAdmin", "false");
        u.addProperty("nbPredicts", "0");
        u.addProperty("clearUsername", q.text("username"));
        u.addProperty("nbPredictsExactly", 0);
        u.addProperty("isFan", false);
        u.addProperty("nbCompetitions", 0);
        u.addProperty("avatar", 1);
        u.addProperty("created", now());
        u.addProperty("modified", now());
        data.getAsJsonArray("users").add(u);
        return user(u);
    }

    private JsonObject competition(long id) {
        JsonObject c = one("competitions", "id", id).deepCopy();
        c.addProperty("nbUsers", all("joueurs").filter(m -> competitionOf(m.get("groupId").getAsLong()) == id)
                .map(m -> m.get("userId").getAsLong()).distinct().count());
        return c;
    }

    private long competitionOf(long groupId) {
        return one("groups", "id", groupId).get("competitionId").getAsLong();
    }

    private long ownerOf(long groupId) {
        JsonElement owner = one("groups", "id", groupId).get("userId");
        return owner == null || owner.isJsonNull() ? -1 : owner.getAsLong();
    }

    /** The group with its competition, and the rank and points there of the user, when a member. */
    private JsonObject group(JsonObject stored, long userId) {
        JsonObject g = stored.deepCopy();
        long groupId = g.get("id").getAsLong();
        g.add("competition", competition(g.get("competitionId").getAsLong()));
        JsonObject m = member(groupId, userId, true);
        if (m == null) {
            g.add("rank", null);
            g.add("nbPoints", null);
        } else {
            g.addProperty("rank", position(m));
            g.addProperty("nbPoints", points(userId, g.get("competitionId").getAsLong()));
        }
        return g;
    }

    private JsonObject newGroup(long competitionId, String name, long userId) {
        one("competitions", "id", competitionId);
        JsonObject g = new JsonObject();
        g.addProperty("id", nextId("groups"));
        g.addProperty("name", name);
        g.addProperty("code", UUID.randomUUID().toString().substring(0, 6).toUpperCase());
        g.addProperty("userId", userId);
        g.addProperty("competitionId", competitionId);
        g.addProperty("created", now());
        g.addProperty("modified", now());
        g.addProperty("isForFans", false);
        g.addProperty("groupeGeneral", false);
        data.getAsJsonArray("groups").add(g);
        addMember(g.get("id").getAsLong(), userId, true);
        return g;
    }

    private JsonObject duplicate(Query q) {
        long sourceId = q.number("groupId");
        if (competitionOf(sourceId) == q.number("competitionId")) throw new Refused(409);
        JsonObject g = newGroup(q.number("competitionId"), q.text("name"), Long.parseLong(q.text("userId")));
        long groupId = g.get("id").getAsLong();
        members(sourceId, true).forEach(m -> {
            if (member(groupId, m.get("userId").getAsLong(), null) == null) addMember(groupId, m.get("userId").getAsLong(), true);
        });
        return group(g, g.get("userId").getAsLong());
    }

    /** The membership of the user in the group; valide null takes it whether accepted or waiting. */
    private JsonObject member(long groupId, long userId, Boolean valide) {
        return all("joueurs").filter(m -> m.get("groupId").getAsLong() == groupId && m.get("userId").getAsLong() == userId
                && (valide == null || m.get("isValide").getAsBoolean() == valide)).findFirst().orElse(null);
    }

    private Stream<JsonObject> members(long groupId, boolean valide) {
        return all("joueurs").filter(m -> m.get("groupId").getAsLong() == groupId && m.get("isValide").getAsBoolean() == valide);
    }

    private JsonObject addMember(long groupId, long userId, boolean valide) {
        one("users", "id", userId);
        JsonObject m = new JsonObject();
        m.addProperty("groupId", groupId);
        m.addProperty("userId", userId);
        m.addProperty("isValide", valide);
        m.addProperty("evolution", 0);
        m.addProperty("created", now());
        m.addProperty("modified", now());
        data.getAsJsonArray("joueurs").add(m);
        return m;
    }

    /** The sum of the points of the user's predictions in the competition. */
    private long points(long userId, long competitionId) {
        return all("pronostics").filter(p -> p.get("userId").getAsLong() == userId
                        && phaseCompetition(one("rencontres", "id", p.get("rencontreId").getAsLong())) == competitionId)
                .mapToLong(p -> p.get("point") == null || p.get("point").isJsonNull() ? 0 : p.get("point").getAsLong()).sum();
    }

    private long phaseCompetition(JsonObject rencontre) {
        return one("phases", "id", rencontre.get("phaseId").getAsLong()).get("competitionId").getAsLong();
    }

    /** 1 for the accepted member with the most points in the group, and so on. */
    private long position(JsonObject m) {
        long groupId = m.get("groupId").getAsLong();
        long competitionId = competitionOf(groupId);
        long mine = points(m.get("userId").getAsLong(), competitionId);
        return 1 + members(groupId, true).filter(o -> points(o.get("userId").getAsLong(), competitionId) > mine).count();
    }

    private JsonObject joueur(JsonObject m) {
        long groupId = m.get("groupId").getAsLong();
        long userId = m.get("userId").getAsLong();
        JsonObject j = new JsonObject();
        JsonObject pk = new JsonObject();
        pk.addProperty("userId", userId);
        pk.addProperty("groupId", groupId);
        j.add("userGroupPk", pk);
        j.add("isValide", m.get("isValide"));
        j.addProperty("isMajOk", true);
        j.addProperty("points", points(userId, competitionOf(groupId)));
        j.add("created", m.get("created"));
        j.add("modified", m.get("modified"));
        j.add("group", group(one("groups", "id", groupId), userId));
        j.add("user", user(one("users", "id", userId)));
        j.addProperty("position", position(m));
        j.add("evolution", m.get("evolution"));
        return j;
    }

    // ---- matches and predictions ----

    private JsonObject team(long id) {
        return one("teams", "id", id).deepCopy();
    }

    private List<JsonObject> ranks(long competitionId) {
        one("competitions", "id", competitionId);
        return all("ranks").filter(r -> r.get("competitionId").getAsLong() == competitionId)
                .sorted(Comparator.comparingLong(r -> r.get("position").getAsLong()))
                .map(r -> {
                    JsonObject rank = r.deepCopy();
                    rank.add("team", team(r.get("teamId").getAsLong()));
                    return rank;
                }).collect(Collectors.toList());
    }

    /**
     * The competition's phases with their matches, each with the user's prediction; another
     * player's predictions show only once the match has begun.
     */
    private List<JsonObject> phases(long competitionId, long userId, boolean isMy) {
        JsonObject competition = competition(competitionId);
        return all("phases").filter(p -> p.get("competitionId").getAsLong() == competitionId).map(stored -> {
            JsonObject phase = stored.deepCopy();
            phase.add("competition", competition);
            JsonArray rencontres = new JsonArray();
            all("rencontres").filter(r -> r.get("phaseId").equals(stored.get("id")))
                    .sorted(Comparator.comparing(r -> r.get("date").getAsString()))
                    .forEach(r -> rencontres.add(rencontre(r, userId, isMy || r.get("isBegin").getAsBoolean())));
            phase.add("rencontres", rencontres);
            return phase;
        }).collect(Collectors.toList());
    }

    private JsonObject rencontre(JsonObject stored, long userId, boolean showPrediction) {
        JsonObject r = stored.deepCopy();
        long id = r.get("id").getAsLong();
        r.add("teamDomicile", team(r.get("teamDomicileId").getAsLong()));
        r.add("teamExterieur", team(r.get("teamExterieurId").getAsLong()));
        r.add("phase", null);
        List<JsonObject> all = all("pronostics").filter(p -> p.get("rencontreId").getAsLong() == id).collect(Collectors.toList());
        long dom = all.stream().filter(p -> p.get("scoreTeamDomicile").getAsLong() > p.get("scoreTeamExterieur").getAsLong()).count();
        long ext = all.stream().filter(p -> p.get("scoreTeamDomicile").getAsLong() < p.get("scoreTeamExterieur").getAsLong()).count();
        long nul = all.size() - dom - ext;
        r.addProperty("nbTotalDomWinner", dom);
        r.addProperty("nbTotalExtWinner", ext);
        r.addProperty("nbTotalNull", nul);
        r.addProperty("nbTotalPronostics", all.size());
        r.addProperty("pourcentageNbTotalDomWinner", String.valueOf(all.isEmpty() ? 0 : 100 * dom / all.size()));
        r.addProperty("pourcentageNbTotalExtWinner", String.valueOf(all.isEmpty() ? 0 : 100 * ext / all.size()));
        r.addProperty("pourcentageNbTotalNull", String.valueOf(all.isEmpty() ? 0 : 100 * nul / all.size()));
        JsonArray pronostics = new JsonArray();
        if (showPrediction)
            all.stream().filter(p -> p.get("userId").getAsLong() == userId).forEach(p -> pronostics.add(pronostic(p)));
        r.add("pronostics", pronostics);
        return r;
    }

    private JsonObject pronostic(JsonObject stored) {
        JsonObject p = stored.deepCopy();
        p.add("user", user(one("users", "id", p.get("userId").getAsLong())));
        p.add("rencontre", null);
        return p;
    }

    /** Creates or updates the user's prediction for a match not yet begun. */
    private JsonObject predict(Query q) {
        checkToken(q);
        long userId = q.number("userId");
        JsonObject r = one("rencontres", "id", q.number("rencontreId"));
        if (r.get("isBegin").getAsBoolean() || r.get("isEnd").getAsBoolean()) throw new Refused(403);
        long dom = q.number("scoreTeamDomicile");
        long ext = q.number("scoreTeamExterieur");
        boolean domTab = q.flag("isTeamDomicileWinnerTAB");
        boolean extTab = q.flag("isTeamExterieurWinnerTAB");
        if (r.get("isProlongationEnabled").getAsBoolean() && dom == ext && domTab == extTab) throw new Refused(400);
        JsonObject p = all("pronostics").filter(o -> o.get("userId").getAsLong() == userId
                && o.get("rencontreId").equals(r.get("id"))).findFirst().orElse(null);
        if (p == null) {
            p = new JsonObject();
            p.addProperty("id", nextId("pronostics"));
            p.add("rencontreId", r.get("id"));
            p.addProperty("userId", userId);
            p.addProperty("created", now());
            for (String field : new String[]{"point", "pointsScrore120Mn", "pointsTab", "pointsGrosScore", "pointsConsolation",
                    "pointsGoalAverage", "pointsScoreExcat", "pointsVictoire", "pointsJouer", "pointDrawExact", "pointRisque"})
                p.add(field, null);
            data.getAsJsonArray("pronostics").add(p);
        }
        p.addProperty("scoreTeamDomicile", dom);
        p.addProperty("scoreTeamExterieur", ext);
        p.addProperty("teamDomicileWinnerTAB", domTab);
        p.addProperty("teamExterieurWinnerTAB", extTab);
        p.addProperty("teamDomicileWinner", dom > ext || (dom == ext && domTab));
        p.addProperty("teamExterieurWinner", ext > dom || (dom == ext && extTab));
        p.addProperty("modifiable", true);
        p.addProperty("modified", now());
        return pronostic(p);
    }

    // ---- messages and news ----

    private JsonObject message(JsonObject stored) {
        JsonObject m = stored.deepCopy();
        m.add("group", group(one("groups", "id", m.get("groupID").getAsLong()), m.get("userID").getAsLong()));
        m.add("user", user(one("users", "id", m.get("userID").getAsLong())));
        m.add("modified", m.get("created"));
        return m;
    }

    private String news() {
        StringBuilder html = new StringBuilder("<html><body><h1>News</h1>");
        all("news").forEach(n -> html.append("<h2>").append(n.get("title").getAsString()).append("</h2><p>")
                .append(n.get("text").getAsString()).append("</p>"));
        return html.append("</body></html>").toString();
    }
}
