// Part of the server stand-in for the app's REST backend: the handlers for each AppApi call.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Pattern;

import stubserver.Store.Account;
import stubserver.Store.Appointment;
import stubserver.Store.Booking;
import stubserver.Store.Customer;
import stubserver.Store.Feedback;
import stubserver.Store.FirebaseToken;
import stubserver.Store.HealthRecord;
import stubserver.Store.News;
import stubserver.Store.Notification;
import stubserver.Store.Product;
import stubserver.Store.Purchase;
import stubserver.Store.RequestPassword;
import stubserver.StubServer.ApiError;
import stubserver.StubServer.Ctx;
import stubserver.StubServer.Handler;
import stubserver.StubServer.Route;

/** One method per AppApi call; paths are relative to /api-v1/ without the trailing slash. */
final class Api {
    // Request and answer shapes that the Store does not hold (names become snake_case on the wire).
    record Login(String username, String password) {}
    record Authentication(String token, int cid, String email, Customer customer) {}
    record ShopByEmail(int id, int shopId, String shopName, String userName) {}
    record ChangePassword(String currentPassword, String password) {}
    record SubscribeToken(String subscribeToken) {}
    record CurrentTimeZone(String currentTime) {}
    record CurrentTimeZoneResponse(int timezone) {}
    record BookingUpload(Long id, String bookingTime, String note, String voucherCode, long[] production) {}
    record BookingCancel(Long id, Long status, String note, String voucherCode, long[] production) {}
    record BookingCheckIn(Long customerId, Integer positionId) {}
    record BookingBlockItem(String block, boolean status) {}
    record ClientRecord(HealthRecord lastestHealthRecord, boolean enableCovidForm) {}
    record UnReadNotification(int unReadBooking, int unReadNews, int unReadRequestFeedbacks) {}

    private static final int PAGE_SIZE = 11;
    private final StubServer server;

    Api(StubServer server) {
        this.server = server;
    }

    private Store st() {
        return server.store();
    }

    void register(List<Route> routes) {
        String id = "(\\d+)";
        route(routes, "POST", "customers/customer/login", true, this::login);
        route(routes, "POST", "customers/customer/logout", false, this::logout);
        route(routes, "POST", "customers/customer/customer-account", true, this::accountsByEmail);
        route(routes, "POST", "customers/customer/forgot-password", true, this::forgotPassword);
        route(routes, "GET", "customers/customer/details/" + id, false, this::customerDetail);
        route(routes, "PUT", "customers/customer/details/" + id, false, this::customerUpdate);
        route(routes, "POST", "customers/customer/details/" + id + "/update-timezone", false, this::updateTimezone);
        route(routes, "POST", "customers/customer/customer-subcrible", false, this::subscribe);
        route(routes, "GET", "customers/customer/health/collections/lastest-health-record", false, this::latestHealthRecord);
        route(routes, "POST", "customers/customer/health/collections", false, this::addHealthRecord);
        route(routes, "POST", "devices/add", false, this::addDevice);
        route(routes, "GET", "customers/bookings/collections", false, this::bookings);
        route(routes, "POST", "customers/bookings/collections", false, this::addBooking);
        route(routes, "GET", "customers/bookings/collections/available-time", false, this::availableTime);
        route(routes, "GET", "customers/bookings/details/" + id, false, this::booking);
        route(routes, "PUT", "customers/bookings/details/" + id, false, this::cancelBooking);
        route(routes, "POST", "customers/bookings/details/" + id + "/check-in", false, this::checkIn);
        route(routes, "GET", "customers/appointments/collections", false, this::appointments);
        route(routes, "GET", "customers/appointments/details/" + id, false, this::appointment);
        route(routes, "GET", "customers/news/collections", false, this::newsList);
        route(routes, "GET", "customers/news/details/" + id, false, this::newsDetail);
        route(routes, "GET", "customers/purchases/history", false, this::purchases);
        route(routes, "GET", "customers/purchases/details/" + id, false, this::purchase);
        route(routes, "GET", "customers/feedback/details/" + id, false, this::review);
        route(routes, "PUT", "customers/feedback/details/" + id, false, this::reviewPurchase);
        route(routes, "POST", "customers/feedback/create", false, this::sendFeedback);
        route(routes, "GET", "notifications/collections/customer", false, this::unread);
        route(routes, "GET", "notifications/collections/customer-list-all", false, this::notifications);
        route(routes, "GET", "productions/collections", false, this::products);
    }

    private static void route(List<Route> routes, String method, String path, boolean open, Handler handler) {
        routes.add(new Route(method, Pattern.compile(path), open, handler));
    }

    // ---- account ----

    private Object login(Ctx c) {
        Login in = c.json(Login.class);
        if (blank(in.username()) || blank(in.password())) throw new ApiError(400, "Username and password are required.");
        for (Account a : st().accounts) {
            if (a.username.equals(in.username().trim()) && a.password.equals(in.password())) {
                String token = UUID.randomUUID().toString().replace("-", "");
                st().tokens.put(token, a.customer.id);
                return new Authentication(token, a.customer.id, a.email, a.customer);
            }
        }
        throw new ApiError(400, "Unable to log in with provided credentials.");
    }

    private Object logout(Ctx c) {
        st().tokens.remove(c.token);
        String registration = c.q("registration_id");
        List<FirebaseToken> devices = st().deviceTokens.get(c.cid);
        if (registration != null && devices != null) devices.removeIf(t -> registration.equals(t.registrationId));
        return new JsonObject();
    }

    private Object addDevice(Ctx c) {
        FirebaseToken in = c.json(FirebaseToken.class);
        if (blank(in.registrationId)) throw new ApiError(400, "registration_id is required.");
        // One device may serve several accounts (the app shows pushes for every saved one); the
        // same device registered again for an account replaces its entry.
        List<FirebaseToken> devices = st().deviceTokens.computeIfAbsent(c.cid, k -> new ArrayList<>());
        devices.removeIf(t -> in.registrationId.equals(t.registrationId));
        devices.add(in);
        return in;
    }

    private Object accountsByEmail(Ctx c) {
        Map<String, Multipart.Part> parts = c.parts();
        Multipart.Part email = parts == null ? null : parts.get("email");
        if (email == null || email.text().isBlank()) throw new ApiError(400, "email is required.");
        List<ShopByEmail> out = new ArrayList<>();
        for (Account a : st().accounts)
            if (a.email.equalsIgnoreCase(email.text().trim()))
                out.add(new ShopByEmail(a.customer.id, st().shop.id, st().shopName, a.username));
        return out;
    }

    private Object forgotPassword(Ctx c) {
        RequestPassword in = c.json(RequestPassword.class);
        if (blank(in.email)) throw new ApiError(400, "email is required.");
        for (Account a : st().accounts) {
            if (a.email.equalsIgnoreCase(in.email.trim()) && (blank(in.username) || a.username.equals(in.username.trim()))) {
                st().resetRequests.add(in);
                return in;
            }
        }
        throw new ApiError(400, "No account matches that username and email.");
    }

    private Customer ownCustomer(Ctx c) {
        Account a = st().account((int) c.id(1));
        if (a == null) throw notFound();
        if (a.customer.id != c.cid) throw new ApiError(403, "You do not have permission to perform this action.");
        return a.customer;
    }

    private Object customerDetail(Ctx c) {
        return ownCustomer(c);
    }

    private Object customerUpdate(Ctx c) {
        Customer customer = ownCustomer(c);
        Map<String, Multipart.Part> parts = c.parts();
        if (parts != null) {
            Multipart.Part photo = parts.get("photo");
            if (photo == null || photo.data().length == 0) throw new ApiError(400, "photo is required.");
            String path = "/media/avatars/customer-" + customer.id + "-" + shortId() + "." + extension(photo);
            st().media.put(path, photo.data());
            customer.photo = "http://" + c.host() + path;
            for (Booking b : st().bookings) if (b.customer == customer.id) b.customerPhoto = customer.photo;
            for (Purchase p : st().purchases) if (p.customerId == customer.id) p.customerPhoto = customer.photo;
            return customer;
        }
        ChangePassword in = c.json(ChangePassword.class);
        Account account = st().account(customer.id);
        if (in.currentPassword() == null || !in.currentPassword().equals(account.password))
            throw new ApiError(400, "Your current password is incorrect.");
        if (blank(in.password())) throw new ApiError(400, "The new password may not be blank.");
        account.password = in.password();
        return customer;
    }

    private Object subscribe(Ctx c) {
        SubscribeToken in = c.json(SubscribeToken.class);
        Customer customer = st().account(c.cid).customer;
        if (blank(in.subscribeToken()) || !in.subscribeToken().equals(customer.subscribeToken))
            throw new ApiError(400, "Invalid subscribe token.");
        customer.isSubscribe = !customer.isSubscribe;
        return new SubscribeToken(customer.subscribeToken);
    }

    private Object updateTimezone(Ctx c) {
        CurrentTimeZone in = c.json(CurrentTimeZone.class);
        OffsetDateTime time = parseTime(in.currentTime(), "current_time");
        int minutes = time.getOffset().getTotalSeconds() / 60;
        st().timezones.put(ownCustomer(c).id, minutes);
        return new CurrentTimeZoneResponse(minutes);
    }

    // ---- health record ----

    private Object latestHealthRecord(Ctx c) {
        // A customer with no record yet gets an empty one: the blank form to fill in.
        HealthRecord latest = new HealthRecord();
        for (HealthRecord r : st().healthRecords) if (r.customer == c.cid) latest = r;
        return new ClientRecord(latest, false);
    }

    private Object addHealthRecord(Ctx c) {
        Map<String, Multipart.Part> parts = c.parts();
        if (parts == null) throw new ApiError(400, "Expected a multipart/form-data body.");
        Multipart.Part signature = parts.get("signature");
        if (signature == null || signature.data().length == 0) throw new ApiError(400, "signature is required.");
        // Walk the JSON keys of an empty record and fill each from the part of the same name.
        JsonObject record = server.gson.toJsonTree(new HealthRecord()).getAsJsonObject();
        for (String key : new ArrayList<>(record.keySet())) {
            if (key.equals("customer") || key.equals("shop") || key.equals("signature")) continue; // set below
            JsonElement empty = record.get(key);
            if (empty.isJsonArray()) {
                JsonArray values = new JsonArray();
                if (parts.containsKey(key)) values.add(intPart(parts, key));
                for (int i = 0; parts.containsKey(key + "[" + i + "]"); i++) values.add(intPart(parts, key + "[" + i + "]"));
                record.add(key, values);
                continue;
            }
            String part = key.endsWith("_specify") && !parts.containsKey(key) ? key.replace("_specify", "_detail") : key;
            if (!parts.containsKey(part)) continue;
            if (empty.isJsonNull()) { // the optional picks: a number when sent
                record.addProperty(key, intPart(parts, part));
                continue;
            }
            JsonPrimitive p = empty.getAsJsonPrimitive();
            if (p.isBoolean()) record.addProperty(key, boolPart(parts, part));
            else if (p.isNumber()) record.addProperty(key, intPart(parts, part));
            else record.addProperty(key, parts.get(part).text());
        }
        HealthRecord r = server.gson.fromJson(record, HealthRecord.class);
        r.customer = c.cid;
        r.shop = st().shop.id;
        r.signature = "/media/signatures/health-" + c.cid + "-" + shortId() + ".png";
        st().media.put(r.signature, signature.data());
        st().healthRecords.add(r);
        return r;
    }

    private static int intPart(Map<String, Multipart.Part> parts, String name) {
        try {
            return Integer.parseInt(parts.get(name).text().trim());
        } catch (NumberFormatException e) {
            throw new ApiError(400, name + " must be a whole number.");
        }
    }

    private static boolean boolPart(Map<String, Multipart.Part> parts, String name) {
        String v = parts.get(name).text().trim().toLowerCase();
        if (v.equals("true") || v.equals("1")) return true;
        if (v.equals("false") || v.equals("0")) return false;
        throw new ApiError(400, name + " must be true or false.");
    }

    // ---- bookings ----

    private Booking ownBooking(Ctx c) {
        for (Booking b : st().bookings) if (b.id == c.id(1) && b.customer == c.cid) return b;
        throw notFound();
    }

    private Object bookings(Ctx c) {
        Predicate<OffsetDateTime> when = range(c, true);
        List<Booking> list = new ArrayList<>();
        for (Booking b : st().bookings) if (b.customer == c.cid && when.test(b.bookingTime)) list.add(b);
        list.sort(Comparator.comparing((Booking b) -> b.bookingTime).reversed());
        return page(c, list, PAGE_SIZE);
    }

    private Object booking(Ctx c) {
        Booking b = ownBooking(c);
        b.isRead = true;
        return b;
    }

    private Object addBooking(Ctx c) {
        BookingUpload in = c.json(BookingUpload.class);
        List<Product> services = services(in.production());
        if (services.isEmpty()) throw new ApiError(400, "Choose at least one service.");
        OffsetDateTime start = parseTime(in.bookingTime(), "booking_time");
        if (!start.isAfter(OffsetDateTime.now())) throw new ApiError(400, "The booking time must be in the future.");
        int minutes = services.stream().mapToInt(p -> p.timeServing).sum();
        LocalDateTime local = start.atZoneSameInstant(ZoneId.systemDefault()).toLocalDateTime();
        LocalDate day = local.toLocalDate();
        if (local.isBefore(day.atTime(st().opening())) || local.plusMinutes(minutes).isAfter(day.atTime(st().closing())))
            throw new ApiError(400, "The salon takes bookings from " + st().openingTime + " to " + st().closingTime + ".");
        if (!slotFree(start, minutes)) throw new ApiError(400, "That time is no longer available.");
        Booking b = new Booking();
        b.id = st().nextId();
        b.customer = c.cid;
        b.shop = st().shop.id;
        b.bookingTime = start;
        b.note = in.note();
        b.voucherCode = in.voucherCode();
        b.status = 0;
        b.production = services;
        for (Product p : services) b.services.add(p.id);
        b.timeServing = minutes;
        b.createdAt = b.updatedAt = OffsetDateTime.now();
        b.hexColor = "#F48FB1";
        b.isRead = true; // the customer made it, so it is not news to them
        st().fillCustomer(b);
        st().bookings.add(b);
        return new BookingUpload(b.id, Store.format(b.bookingTime), b.note, b.voucherCode, ids(b));
    }

    private Object cancelBooking(Ctx c) {
        Booking b = ownBooking(c);
        BookingCancel in = c.json(BookingCancel.class);
        if (in.status() == null || in.status() != -1) throw new ApiError(400, "Only cancelling (status -1) is allowed.");
        if (b.status != 0 && b.status != 1) throw new ApiError(400, "This booking can no longer be cancelled.");
        b.status = -1;
        b.updatedAt = OffsetDateTime.now();
        return new BookingCancel(b.id, (long) b.status, b.note, b.voucherCode, ids(b));
    }

    private Object checkIn(Ctx c) {
        Booking b = ownBooking(c);
        BookingCheckIn in = c.json(BookingCheckIn.class);
        if (in.customerId() == null || in.customerId() != c.cid)
            throw new ApiError(400, "customer_id does not match the signed-in customer.");
        if (b.status != 1) throw new ApiError(400, "Only a booking confirmed by the salon can be checked in.");
        b.status = 4;
        b.updatedAt = OffsetDateTime.now();
        return StubServer.EMPTY;
    }

    private Object availableTime(Ctx c) {
        LocalDate date;
        try {
            date = LocalDate.parse(c.q("date") == null ? "" : c.q("date"));
        } catch (DateTimeParseException e) {
            throw new ApiError(400, "date must look like yyyy-MM-dd.");
        }
        List<Long> ids = new ArrayList<>();
        if (c.q("lst_services") != null) {
            for (String s : c.q("lst_services").split(",")) {
                try {
                    if (!s.isBlank()) ids.add(Long.parseLong(s.trim()));
                } catch (NumberFormatException e) {
                    throw new ApiError(400, "lst_services must be service ids separated by commas.");
                }
            }
        }
        int minutes = services(ids.stream().mapToLong(Long::longValue).toArray()).stream().mapToInt(p -> p.timeServing).sum();
        if (minutes == 0) minutes = 30; // no services chosen: check a single block
        LocalDateTime close = date.atTime(st().closing());
        OffsetDateTime now = OffsetDateTime.now();
        List<BookingBlockItem> out = new ArrayList<>();
        for (LocalDateTime t = date.atTime(st().opening()); t.isBefore(close); t = t.plusMinutes(30)) {
            OffsetDateTime start = t.atZone(ZoneId.systemDefault()).toOffsetDateTime();
            boolean ok = !t.plusMinutes(minutes).isAfter(close) && start.isAfter(now) && slotFree(start, minutes);
            out.add(new BookingBlockItem(t.toLocalTime().format(DateTimeFormatter.ofPattern("HH:mm")), ok));
        }
        return out;
    }

    /** The services with these ids (400 when one is unknown or not a service). */
    private List<Product> services(long[] ids) {
        List<Product> out = new ArrayList<>();
        if (ids == null) return out;
        for (long id : ids) {
            Product p = st().product(id);
            if (p == null || p.type != 2) throw new ApiError(400, "Unknown service: " + id + ".");
            out.add(p);
        }
        return out;
    }

    /** Whether [start, start+minutes) overlaps no booking of the shop that is not cancelled. */
    private boolean slotFree(OffsetDateTime start, int minutes) {
        OffsetDateTime end = start.plusMinutes(minutes);
        for (Booking b : st().bookings) {
            if (b.status == -1) continue;
            if (b.bookingTime.isBefore(end) && start.isBefore(b.bookingTime.plusMinutes(b.timeServing))) return false;
        }
        return true;
    }

    private static long[] ids(Booking b) {
        return b.production.stream().mapToLong(p -> p.id).toArray();
    }

    // ---- appointments, news, purchases, feedback ----

    private Object appointments(Ctx c) {
        Predicate<OffsetDateTime> when = range(c, true);
        List<Appointment> list = new ArrayList<>();
        for (Appointment a : st().appointments) if (a.customer == c.cid && when.test(a.planDate)) list.add(a);
        list.sort(Comparator.comparing((Appointment a) -> a.planDate).reversed());
        return page(c, list, PAGE_SIZE);
    }

    private Object appointment(Ctx c) {
        for (Appointment a : st().appointments) if (a.id == c.id(1) && a.customer == c.cid) return a;
        throw notFound();
    }

    private News newsView(News n, int cid) {
        News v = new News();
        v.id = n.id;
        v.title = n.title;
        v.description = n.description;
        v.createdAt = n.createdAt;
        v.isRead = st().newsRead.computeIfAbsent(cid, k -> new HashSet<>()).contains(n.id);
        return v;
    }

    private Object newsList(Ctx c) {
        List<News> list = new ArrayList<>();
        for (News n : st().news) list.add(newsView(n, c.cid));
        list.sort(Comparator.comparing((News n) -> n.createdAt).reversed());
        return page(c, list, PAGE_SIZE);
    }

    private Object newsDetail(Ctx c) {
        for (News n : st().news) {
            if (n.id == c.id(1)) {
                st().newsRead.computeIfAbsent(c.cid, k -> new HashSet<>()).add(n.id);
                return newsView(n, c.cid);
            }
        }
        throw notFound();
    }

    private Purchase ownPurchase(Ctx c) {
        for (Purchase p : st().purchases) if (p.id == c.id(1) && p.customerId == c.cid) return p;
        throw notFound();
    }

    private Object purchases(Ctx c) {
        Predicate<OffsetDateTime> when = range(c, false);
        List<Purchase> list = new ArrayList<>();
        for (Purchase p : st().purchases) if (p.customerId == c.cid && when.test(p.createdAt)) list.add(p);
        list.sort(Comparator.comparing((Purchase p) -> p.createdAt).reversed());
        return page(c, list, PAGE_SIZE);
    }

    private Object purchase(Ctx c) {
        Purchase p = ownPurchase(c);
        p.isRead = true;
        return p;
    }

    private Object review(Ctx c) {
        Feedback f = st().feedback.get(ownPurchase(c).id);
        if (f == null) throw new ApiError(404, "This purchase has not been reviewed yet.");
        return f;
    }

    private Object reviewPurchase(Ctx c) {
        Purchase p = ownPurchase(c);
        Feedback in = c.json(Feedback.class);
        if (in.star < 1 || in.star > 5) throw new ApiError(400, "star must be between 1 and 5.");
        if (in.comment == null) in.comment = "";
        st().feedback.put(p.id, in);
        p.star = in.star;
        return in;
    }

    private Object sendFeedback(Ctx c) {
        Feedback in = c.json(Feedback.class);
        if (blank(in.comment)) throw new ApiError(400, "comment is required.");
        Store.GeneralFeedback f = new Store.GeneralFeedback();
        f.customer = c.cid;
        f.comment = in.comment;
        f.createdAt = OffsetDateTime.now();
        st().generalFeedback.add(f);
        Feedback out = new Feedback();
        out.comment = in.comment;
        return out;
    }

    // ---- notifications, products ----

    private Object unread(Ctx c) {
        int bookings = 0, news = 0, reviews = 0;
        for (Booking b : st().bookings) if (b.customer == c.cid && !b.isRead) bookings++;
        for (News n : st().news) if (!newsView(n, c.cid).isRead) news++;
        for (Purchase p : st().purchases) if (p.customerId == c.cid && p.star == 0) reviews++;
        return new UnReadNotification(bookings, news, reviews);
    }

    private Object notifications(Ctx c) {
        List<Notification> list = new ArrayList<>();
        for (Notification n : st().notifications) {
            if (n.customer != c.cid) continue;
            n.read = switch (n.target == null ? "" : n.target) {
                case "news" -> st().newsRead.getOrDefault(c.cid, Set.of()).contains(n.targetId);
                case "booking" -> st().bookings.stream().anyMatch(b -> b.id == n.targetId && b.isRead);
                case "purchase" -> st().purchases.stream().anyMatch(p -> p.id == n.targetId && p.isRead);
                default -> n.read;
            };
            list.add(n);
        }
        list.sort(Comparator.comparing((Notification n) -> n.createdAt).thenComparingLong(n -> n.id).reversed());
        int page = Math.max(1, c.intQuery("page", 1));
        int from = Math.min(list.size(), (page - 1) * PAGE_SIZE);
        return list.subList(from, Math.min(list.size(), from + PAGE_SIZE));
    }

    private Object products(Ctx c) {
        int type = c.intQuery("type", 0);
        List<Product> list = new ArrayList<>();
        for (Product p : st().products) if (type == 0 || p.type == type) list.add(p);
        list.sort(Comparator.comparingInt((Product p) -> p.order).thenComparingLong(p -> p.id));
        return page(c, list, PAGE_SIZE);
    }

    // ---- shared helpers ----

    /**
     * The time filter of a list call: type 1..5 are fixed day ranges (upcoming ones for bookings
     * and appointments, past ones for purchases), 6 is from_date..to_date inclusive, and no type
     * (or 0) lets everything through.
     */
    private Predicate<OffsetDateTime> range(Ctx c, boolean upcoming) {
        int type = c.intQuery("type", 0);
        if (type == 0) return t -> true;
        if (type == 6) {
            OffsetDateTime from = parseTime(c.q("from_date"), "from_date"), to = parseTime(c.q("to_date"), "to_date");
            return t -> !t.isBefore(from) && !t.isAfter(to);
        }
        LocalDate today = LocalDate.now(), month = today.withDayOfMonth(1);
        LocalDate[] r = switch (type) { // [first day, day after the last]
            case 1 -> new LocalDate[] {today, today.plusDays(1)};
            case 2 -> upcoming ? new LocalDate[] {today.plusDays(1), today.plusDays(2)} : new LocalDate[] {today.minusDays(1), today};
            case 3 -> upcoming ? new LocalDate[] {today, today.plusDays(7)} : new LocalDate[] {today.minusDays(6), today.plusDays(1)};
            case 4 -> new LocalDate[] {month, month.plusMonths(1)};
            case 5 -> upcoming ? new LocalDate[] {month.plusMonths(1), month.plusMonths(2)} : new LocalDate[] {month.minusMonths(1), month};
            default -> throw new ApiError(400, "type must be between 1 and 6.");
        };
        return t -> {
            LocalDate d = t.atZoneSameInstant(ZoneId.systemDefault()).toLocalDate();
            return !d.isBefore(r[0]) && d.isBefore(r[1]);
        };
    }

    /** An AppResponse page: {"models": [...], "pagination": {...}}. */
    private JsonObject page(Ctx c, List<?> items, int defaultSize) {
        int size = Math.max(1, c.intQuery("page_size", defaultSize));
        int page = Math.max(1, c.intQuery("page", 1));
        int total = items.size();
        int pages = Math.max(1, (total + size - 1) / size);
        int from = (int) Math.min(total, (long) (page - 1) * size), to = (int) Math.min(total, (long) page * size);
        JsonObject p = new JsonObject();
        p.addProperty("page", page);
        p.addProperty("total_pages", pages);
        p.addProperty("total_entries", total);
        p.addProperty("start_index", from < to ? from + 1 : 0);
        p.addProperty("end_index", from < to ? to : 0);
        p.addProperty("next_page", page < pages ? page + 1 : null);
        p.addProperty("previous_page", page > 1 ? Math.min(page - 1, pages) : null);
        JsonObject o = new JsonObject();
        o.add("models", server.gson.toJsonTree(items.subList(from, to)));
        o.add("pagination", p);
        return o;
    }

    private static OffsetDateTime parseTime(String value, String name) {
        if (value != null) {
            for (DateTimeFormatter f : new DateTimeFormatter[] {DateTimeFormatter.ISO_OFFSET_DATE_TIME,
                    DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ")}) {
                try {
                    return OffsetDateTime.parse(value.trim(), f);
                } catch (DateTimeParseException ignored) {
                    // try the next form
                }
            }
        }
        throw new ApiError(400, name + " must look like yyyy-MM-dd'T'HH:mm:ss+hh:mm.");
    }

    private static String extension(Multipart.Part part) {
        String name = part.filename() == null ? "" : part.filename().toLowerCase();
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "";
        if (ext.matches("png|jpe?g|gif|webp")) return ext;
        return part.contentType() != null && part.contentType().contains("jpeg") ? "jpg" : "png";
    }

    private static ApiError notFound() {
        return new ApiError(404, "Not found.");
    }

    private static String shortId() {
        return UUID.randomUUID().toString().substring(0, 8);
    }

    private static boolean blank(String s) {
        return s == null || s.isBlank();
    }
}
