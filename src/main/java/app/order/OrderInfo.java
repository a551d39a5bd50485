/*
 * Builds an order record from a JSON object and keeps it as plain mutable fields. fromJson copies
 * each key it recognizes through the matching setter, and the getters and setters are simple field
 * access with no validation. Three fields are ints (chargeProcess, goodsPrice, propsNum) and the
 * rest are strings, so a caller cannot tell an absent int key from an explicit 0.
 */
package app.order;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单信息实体类，保存 JSON 中各 key 对应的 value
 */
public class OrderInfo {
    /**
     * Int fields stay 0 when their key is absent, and string fields stay null.
     */
    private int chargeProcess;
    private String goodsIdentify;
    private int goodsPrice;
    private String mainResource;
    private String name;
    private String passageCode;
    private String passageName;
    private String passageParam;
    private String propsCode;
    private int propsNum;
    private String remark;
    private String resource;
    private String typeId;

    /**
     * Returns null for a null input, or when any present key cannot be read as the requested type.
     * Otherwise it returns an order with fields set only for the keys that are present. For
     * example, {"goodsPrice": 600, "name": "a"} yields goodsPrice 600, name "a", propsNum 0 and
     * remark null.
     */
    public static OrderInfo fromJson(JSONObject json) throws JSONException {
        if (json == null) return null;

        OrderInfo order = new OrderInfo();
        try {
            // Each has() guard keeps a missing key from throwing, so an absent key leaves its
            // field at the Java default instead of failing the whole parse.
            if (json.has("chargeProcess")) {
                order.setChargeProcess(json.getInt("chargeProcess"));
            }
            if (json.has("goodsIdentify")) {
                order.setGoodsIdentify(json.getString("goodsIdentify"));
            }
            if (json.has("goodsPrice")) {
                order.setGoodsPrice(json.getInt("goodsPrice"));
            }
            if (json.has("mainResource")) {
                order.setMainResource(json.getString("mainResource"));
            }
            if (json.has("name")) {
                order.setName(json.getString("name"));
            }
            if (json.has("passageCode")) {
                order.setPassageCode(json.getString("passageCode"));
            }
            if (json.has("passageName")) {
                order.setPassageName(json.getString("passageName"));
            }
            if (json.has("passageParam")) {
                order.setPassageParam(json.getString("passageParam"));
            }
            if (json.has("propsCode")) {
                order.setPropsCode(json.getString("propsCode"));
            }
            if (json.has("propsNum")) {
                order.setPropsNum(json.getInt("propsNum"));
            }
            if (json.has("remark")) {
                order.setRemark(json.getString("remark"));
            }
            if (json.has("resource")) {
                order.setResource(json.getString("resource"));
            }
            if (json.has("typeId")) {
                order.setTypeId(json.getString("typeId"));
            }
        } catch (JSONException e) {
            // A type mismatch on any single key discards the whole order, not just that field. The
            // partly filled object is dropped and null is returned, so callers must null-check the
            // result even for non-null input.
            e.printStackTrace();
            return null;
        }
        return order;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public int getChargeProcess() {
        return chargeProcess;
    }

    public String getGoodsIdentify() {
        return goodsIdentify;
    }

    public int getGoodsPrice() {
        return goodsPrice;
    }

    public String getMainResource() {
        return mainResource;
    }

    public String getName() {
        return name;
    }

    public String getPassageCode() {
        return passageCode;
    }

    public String getPassageName() {
        return passageName;
    }

    public String getPassageParam() {
        return passageParam;
    }

    public String getPropsCode() {
        return propsCode;
    }

    public int getPropsNum() {
        return propsNum;
    }

    public String getRemark() {
        return remark;
    }

    public String getResource() {
        return resource;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setChargeProcess(int chargeProcess) {
        this.chargeProcess = chargeProcess;
    }

    public void setGoodsIdentify(String goodsIdentify) {
        this.goodsIdentify = goodsIdentify;
    }

    public void setGoodsPrice(int goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public void setMainResource(String mainResource) {
        this.mainResource = mainResource;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPassageCode(String passageCode) {
        this.passageCode = passageCode;
    }

    public void setPassageName(String passageName) {
        this.passageName = passageName;
    }

    public void setPassageParam(String passageParam) {
        this.passageParam = passageParam;
    }

    public void setPropsCode(String propsCode) {
        this.propsCode = propsCode;
    }

    public void setPropsNum(int propsNum) {
        this.propsNum = propsNum;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }
}
