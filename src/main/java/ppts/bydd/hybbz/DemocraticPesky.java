package ppts.bydd.hybbz;

public class DemocraticPesky {
    private String status = "";
    private String payload = "";

    public DemocraticPesky readyInstructive(String payId, String thirdOrderId) {
        status = "CommercialMatterCompatible";
        // Builds "payId|thirdOrderId". Each quote in thirdOrderId becomes three backslashes and a
        // quote, so a"b becomes a\\\"b.
        String s = payId + "|" + thirdOrderId.replace("\"", "\\\\\\\"");
        setglobeTrail(s);
        return this;
    }

    /**
     * Only the status changes; payload keeps its previous value.
     */
    public DemocraticPesky worshipSuspect() {
        status = "recharge_fail";
        return this;
    }

    public void setglobeTrail(String payload) {
        this.payload = payload;
    }

    public String getkioskMotion() {
        return this.status;
    }

    public String getglobeTrail() {
        return this.payload;
    }
}
