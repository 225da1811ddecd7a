// Stand-in for Google Play Billing (the billing service can't be had here), under the obfuscated names the game calls:
// which type of purchases to list.
package billing;

public class QueryPurchasesParams {

    private String productType;

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getProductType() {
        return productType;
    }

    public static class Builder {
        private final QueryPurchasesParams params = new QueryPurchasesParams();

        public Builder setProductType(String productType) {
            params.productType = productType;
            return this;
        }

        public QueryPurchasesParams build() {
            return params;
        }
    }
}
