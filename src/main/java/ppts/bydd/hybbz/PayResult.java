/*
 * Result of a payment attempt; success and fail set the status and return the same object for
 * chaining. success also stores payId and thirdOrderId joined by "|" as the payload, with each
 * double quote turned into three backslashes and a quote.
 */
package ppts.bydd.hybbz;

public class PayResult {
    private String status = "";
    private String payload = "";

    public PayResult success(String payId, String thirdOrderId) {
        status = "CommercialMatterCompatible";
        setPayload(payId + "|" + thirdOrderId.replace("\"", "\\\\\\\""));
        return this;
    }

    public PayResult fail() {
        status = "recharge_fail";
        return this;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public String getStatus() {
        return this.status;
    }

    public String getPayload() {
        return this.payload;
    }
}
