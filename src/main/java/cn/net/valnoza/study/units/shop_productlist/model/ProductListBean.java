package cn.net.valnoza.study.units.shop_productlist.model;

/**
 * A product of the product list; a package's product lists what it contains.
 */
public class ProductListBean {

    /** One part of a package: its name and amount. */
    public static class PackageContentBean {
        private String name;
        private String amount;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }
    }
}
