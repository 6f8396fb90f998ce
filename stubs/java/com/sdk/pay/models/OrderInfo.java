package com.sdk.pay.models;

/**
 * Stand-in for the maker's payment library (not served): an order to pay, built with Builder.
 */
public final class OrderInfo {
    private final String price;
    private final String productId;
    private final String productName;
    private final String cpOrderId;

    private OrderInfo(Builder builder) {
        this.price = builder.price;
        this.productId = builder.productId;
        this.productName = builder.productName;
        this.cpOrderId = builder.cpOrderId;
    }

    public String getPrice() {
        return price;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public static final class Builder {
        private String price;
        private String productId;
        private String productName;
        private String cpOrderId;

        public Builder withPrice(String price) {
            this.price = price;
            return this;
        }

        public Builder withProductId(String productId) {
            this.productId = productId;
            return this;
        }

        public Builder withProductName(String productName) {
            this.productName = productName;
            return this;
        }

        public Builder withCpOrderId(String cpOrderId) {
            this.cpOrderId = cpOrderId;
            return this;
        }

        public Builder withExtension(String extension) {
            return this;
        }

        public Builder withInsideRecharge(boolean insideRecharge) {
            return this;
        }

        public OrderInfo build() {
            return new OrderInfo(this);
        }
    }
}
