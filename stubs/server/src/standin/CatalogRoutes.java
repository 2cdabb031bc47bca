/*
 * Stand-in for the booking backend: organisation, catalog (categories, services with variants and add-ons),
 * centers with zones, hours and settings, payment settings and card readers.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static standin.Store.b;
import static standin.Store.byId;
import static standin.Store.d;
import static standin.Store.i;
import static standin.Store.list;
import static standin.Store.s;

class CatalogRoutes {

    private final Store store;

    CatalogRoutes(Store store) {
        this.store = store;
    }

    void register(StandInServer.Router r) {
        r.add("GET", "api/organization/catalog", this::organisationCatalog);
        r.add("GET", "api/organization/catalog-settings", req -> store.seed.getAsJsonObject("catalogSettings").deepCopy());
        r.add("GET", "api/catalog/categories", this::categories);
        r.add("GET", "api/centers", this::centers);
        r.add("GET", "api/centers/{centerId}/settings", this::centerSettings);
        r.add("GET", "api/centers/{centerId}/payment-settings", this::paymentSettings);
        r.add("GET", "api/centers/{centerId}/invoice-settings", this::invoiceSettings);
        r.add("GET", "api/centers/{centerId}/card-readers", this::cardReaders);
        r.add("GET", "api/centers/{centerId}/categories/{categoryId}/services", this::services);
        r.add("GET", "api/centers/{centerId}/services/{serviceId}", this::serviceDetails);
        r.add("POST", "api/services/{serviceId}/addons", this::addOns);
    }

    private Object organisationCatalog(StandInServer.Req req) {
        JsonObject out = new JsonObject();
        out.add("organization", store.organization.deepCopy());
        out.add("catalogSettings", store.seed.getAsJsonObject("catalogSettings").deepCopy());
        return out;
    }

    private Object categories(StandInServer.Req req) {
        List<JsonObject> cats = new ArrayList<>(store.categories);
        cats.sort(Comparator.comparingInt(c -> i(c, "sortOrder")));
        JsonArray arr = new JsonArray();
        for (JsonObject c : cats) {
            JsonObject copy = c.deepCopy();
            copy.addProperty("serviceCount", catalogServices(s(c, "id")).size());
            arr.add(copy);
        }
        JsonObject out = new JsonObject();
        out.add("categories", arr);
        return out;
    }

    /** Services a guest can pick from the catalog in a category: shown in catalog and not add-ons. */
    private List<JsonObject> catalogServices(String categoryId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject sv : store.services) {
            if (s(sv, "categoryId").equalsIgnoreCase(categoryId) && i(sv, "showInCatalog") == 1 && !b(sv, "addOn")) {
                out.add(sv);
            }
        }
        return out;
    }

    private Object centers(StandInServer.Req req) {
        String include = String.valueOf(req.query("include"));
        String expand = String.valueOf(req.query("expand"));
        String location = req.query("location_id");
        JsonArray arr = new JsonArray();
        for (JsonObject c : store.centers) {
            if (location != null && byId(store.centers, location) != null && !s(c, "id").equalsIgnoreCase(location)) {
                continue;
            }
            JsonObject copy = c.deepCopy();
            if (!include.contains("zone")) {
                copy.remove("zone");
            }
            if (!expand.contains("working_hours")) {
                copy.remove("workingHours");
            }
            arr.add(copy);
        }
        JsonObject out = new JsonObject();
        out.add("centers", arr);
        return out;
    }

    private Object centerSettings(StandInServer.Req req) {
        JsonObject center = store.center(req.param("centerId"));
        JsonObject out = store.seed.getAsJsonObject("centerSettings").deepCopy();
        out.getAsJsonObject("settings").addProperty("is_auto_pay_enabled_at_center", b(center, "autoPayEnabled"));
        out.addProperty("centerId", s(center, "id"));
        out.getAsJsonObject("settings").addProperty("CatalogCreditCardEntryForAppointment", b(center, "cardEntryForAppointment"));
        return out;
    }

    private Object paymentSettings(StandInServer.Req req) {
        JsonObject out = store.seed.getAsJsonObject("paymentSettings").deepCopy();
        out.addProperty("centerId", s(store.center(req.param("centerId")), "id"));
        return out;
    }

    private Object invoiceSettings(StandInServer.Req req) {
        JsonObject center = store.center(req.param("centerId"));
        JsonObject out = new JsonObject();
        out.addProperty("centerId", s(center, "id"));
        out.add("settings", store.seed.getAsJsonObject("centerSettings").getAsJsonObject("settings").deepCopy());
        return out;
    }

    private Object cardReaders(StandInServer.Req req) {
        JsonObject center = store.center(req.param("centerId"));
        if (center.has("cardReadersEnabled") && !b(center, "cardReadersEnabled")) {
            throw new StandInServer.ApiError(400, 900, "Card payments are not set up at " + s(center, "name"));
        }
        JsonObject out = new JsonObject();
        out.add("cardReaders", store.seed.getAsJsonArray("cardReaders").deepCopy());
        out.addProperty("action", req.query("action"));
        return out;
    }

    private Object services(StandInServer.Req req) {
        JsonObject center = store.center(req.param("centerId"));
        String size = req.query("size");
        int limit = size == null ? Integer.MAX_VALUE : Integer.parseInt(size);
        JsonArray arr = new JsonArray();
        if (b(center.getAsJsonObject("additionalInfo"), "servicesAvailable")) {
            for (JsonObject sv : catalogServices(req.param("categoryId"))) {
                if (arr.size() < limit) {
                    arr.add(catalogView(sv));
                }
            }
        }
        JsonObject out = new JsonObject();
        out.add("services", arr);
        return out;
    }

    private static JsonObject catalogView(JsonObject sv) {
        JsonObject copy = sv.deepCopy();
        copy.remove("variants");
        copy.remove("addOns");
        copy.addProperty("displayName", s(sv, "name"));
        return copy;
    }

    /** Service details with variants and add-ons, as ServiceVariantListingResponse. */
    private Object serviceDetails(StandInServer.Req req) {
        JsonObject center = store.center(req.param("centerId"));
        JsonObject sv = store.service(req.param("serviceId"));
        JsonObject out = new JsonObject();
        if (!b(center.getAsJsonObject("additionalInfo"), "servicesAvailable")) {
            out.add("error", Store.errorJson(404, s(sv, "name") + " is not offered at " + s(center, "name")));
            return out;
        }
        JsonObject details = sv.deepCopy();
        // A catalog service is not itself a variant; hasVariant says whether it has some.
        details.addProperty("isVariant", false);
        if (!details.has("variants")) {
            details.add("variants", new JsonArray());
        }
        JsonArray addOns = new JsonArray();
        JsonArray mandatory = new JsonArray();
        for (JsonObject a : addOnsOf(sv)) {
            addOns.add(catalogView(a));
            if (isMandatory(sv, a)) {
                JsonObject m = new JsonObject();
                m.addProperty("id", s(a, "id"));
                m.addProperty("serviceId", s(sv, "id"));
                mandatory.add(m);
            }
        }
        details.add("addOns", addOns);
        details.add("mandatoryAddons", mandatory);
        JsonArray therapists = new JsonArray();
        for (JsonObject t : store.therapists) {
            if (Store.contains(t, "centerIds", s(center, "id")) && Store.contains(t, "serviceIds", s(sv, "id"))) {
                therapists.add(Store.therapistRef(t));
            }
        }
        details.add("therapists", therapists);
        out.add("service", details);
        return out;
    }

    private List<JsonObject> addOnsOf(JsonObject sv) {
        List<JsonObject> out = new ArrayList<>();
        if (sv.has("addOns")) {
            for (com.google.gson.JsonElement id : sv.getAsJsonArray("addOns")) {
                out.add(store.service(id.getAsString()));
            }
        }
        return out;
    }

    /** Whether the catalog settings enforce booking add-on a with service sv. */
    private boolean isMandatory(JsonObject sv, JsonObject a) {
        JsonObject settings = store.seed.getAsJsonObject("catalogSettings");
        boolean required = false;
        for (JsonObject rule : list(settings, "mandatoryAddOns")) {
            required |= b(settings, "enforceMandatoryAddOns") && s(rule, "serviceId").equalsIgnoreCase(s(sv, "id"))
                    && s(rule, "addOnServiceId").equalsIgnoreCase(s(a, "id"));
        }
        return required;
    }

    private Object addOns(StandInServer.Req req) {
        JsonObject sv = store.service(req.param("serviceId"));
        String centerId = s(req.body(), "centerId");
        if (!centerId.isEmpty() && !b(store.center(centerId).getAsJsonObject("additionalInfo"), "servicesAvailable")) {
            throw new StandInServer.ApiError(404, s(sv, "name") + " is not offered at " + s(store.center(centerId), "name"));
        }
        JsonArray arr = new JsonArray();
        JsonArray mandatory = new JsonArray();
        for (JsonObject a : addOnsOf(sv)) {
            JsonObject copy = catalogView(a);
            boolean required = isMandatory(sv, a);
            copy.addProperty("isMandatory", required);
            if (required) {
                mandatory.add(copy.deepCopy());
            }
            arr.add(copy);
        }
        JsonObject out = new JsonObject();
        out.addProperty("serviceId", s(sv, "id"));
        out.add("addOnServices", arr);
        out.add("mandatoryAddons", mandatory);
        out.addProperty("totalPrice", d(sv.getAsJsonObject("price"), "sales"));
        return out;
    }
}
