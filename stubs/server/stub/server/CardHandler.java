// Stand-in server for the app's backend: the signed-in user's business card (cardinfo/getCardInfo, cardinfo/editCardInfo).
// A card is kept per account while the server runs; cards.tsv of the data dir may hold cards that exist at start.
package stub.server;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class CardHandler extends ScreenHandler {
    /** The fields of a card, as getCardInfo answers them and editCardInfo takes them. */
    static final String[] FIELDS = {"card_style", "name", "phone", "company", "company_logo", "depart", "position",
            "wechat_no", "mail", "company_address", "image"};

    /** Cards by the owner's phone number. */
    private final Map<String, Map<String, Object>> cards = new ConcurrentHashMap<>();

    @Override
    public void register(Map<String, Route> routes, DataStore data) {
        this.data = data;
        try {
            for (Map<String, String> row : data.table("cards.tsv")) {
                Map<String, Object> card = new LinkedHashMap<>();
                for (String field : FIELDS) {
                    card.put(field, row.getOrDefault(field, ""));
                }
                cards.put(row.get("owner_phone"), card);
            }
        } catch (IOException e) {
            throw new IllegalStateException("cards.tsv", e);
        }
        routes.put("/app/cardinfo/getCardInfo", this::getCardInfo);
        routes.put("/app/cardinfo/editCardInfo", this::editCardInfo);
    }

    /** The user's card under data; an empty object when they have none yet (the app then opens the editor). */
    private Object getCardInfo(Call call) {
        Map<String, Object> user = data.userOf(call);
        if (user == null) {
            return AccountHandler.signedOut();
        }
        Map<String, Object> card = cards.get(String.valueOf(user.get("phone")));
        return Call.ok("获取成功", card == null ? new LinkedHashMap<String, Object>() : card);
    }

    /**
     * Saves the posted card; a refusal answers "00" with what is missing. A logo that is not posted keeps the one the
     * card had.
     */
    private Object editCardInfo(Call call) {
        Map<String, Object> user = data.userOf(call);
        if (user == null) {
            return AccountHandler.signedOut();
        }
        String style = call.param("card_style").trim();
        if (!style.matches("[1-8]")) {
            return Call.fail("00", "请选择名片样式");
        }
        if (call.param("name").trim().isEmpty()) {
            return Call.fail("00", "请输入姓名");
        }
        if (!MapMarkHandler.MOBILE.matcher(call.param("phone").trim()).matches()) {
            return Call.fail("00", "请输入正确的手机号");
        }
        if (call.param("wechat_no").trim().isEmpty()) {
            return Call.fail("00", "请输入微信号");
        }
        if (call.param("company_address").trim().isEmpty()) {
            return Call.fail("00", "请输入地址");
        }
        String owner = String.valueOf(user.get("phone"));
        Map<String, Object> old = cards.get(owner);
        Map<String, Object> card = new LinkedHashMap<>();
        for (String field : FIELDS) {
            if (call.params.containsKey(field)) {
                card.put(field, call.param(field).trim());
            } else {
                card.put(field, old == null ? "" : old.getOrDefault(field, ""));
            }
        }
        cards.put(owner, card);
        return Call.ok("保存成功", null);
    }
}
