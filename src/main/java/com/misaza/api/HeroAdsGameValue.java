/*
 * Holds the game's settings for the SDK and is filled only through the Builder. The Builder writes
 * into a single instance, and build returns that same instance. Setters called after build, or a
 * second build, therefore change and share the one object.
 */
package com.misaza.api;

public class HeroAdsGameValue {
    private String partner;
    private String mediumId;
    private String mediumChannelId;
    /**
     * HeroAdsApi compares this by exact class against each created activity; null matches none.
     */
    private Class<?> customActivity;
    private boolean supportPrivacy;

    public String getPartner() { return partner; }

    public String getMediumId() { return mediumId; }

    public String getMediumChannelId() { return mediumChannelId; }

    public Class<?> getCustomActivity() { return customActivity; }

    public boolean getSupportPrivacy() { return supportPrivacy; }

    /**
     * Always false; no field or Builder setter backs it.
     */
    public boolean getSupportMoreGame() { return false; }

    public static class Builder {
        private final HeroAdsGameValue value = new HeroAdsGameValue();

        public Builder partner(String partner) { value.partner = partner; return this; }

        public Builder mediumId(String mediumId) { value.mediumId = mediumId; return this; }

        public Builder mediumChannelId(String mediumChannelId) { value.mediumChannelId = mediumChannelId; return this; }

        public Builder customActivity(Class<?> customActivity) { value.customActivity = customActivity; return this; }

        public Builder privacySupport(boolean supportPrivacy) { value.supportPrivacy = supportPrivacy; return this; }

        public HeroAdsGameValue build() { return value; }
    }
}
