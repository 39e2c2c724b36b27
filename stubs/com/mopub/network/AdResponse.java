/*
 * Stand-in for MoPub's AdResponse (the MoPub SDK is not served here): which adapter serves the
 * ad and at what size.
 */
package com.mopub.network;

/**
 * Holds only the adapter class name and size; MoPub's carries many more fields.
 */
public class AdResponse {
    private final String baseAdClassName;
    private final Integer width;
    private final Integer height;

    AdResponse(Builder builder) {
        baseAdClassName = builder.baseAdClassName;
        width = builder.width;
        height = builder.height;
    }

    public String getBaseAdClassName() {
        return baseAdClassName;
    }

    public Integer getWidth() {
        return width;
    }

    public Integer getHeight() {
        return height;
    }

    public Builder toBuilder() {
        return new Builder().setBaseAdClassName(baseAdClassName).setDimensions(width, height);
    }

    public static class Builder {
        private String baseAdClassName;
        private Integer width;
        private Integer height;

        public Builder setBaseAdClassName(String name) {
            baseAdClassName = name;
            return this;
        }

        public Builder setDimensions(Integer width, Integer height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public AdResponse build() {
            return new AdResponse(this);
        }
    }
}
