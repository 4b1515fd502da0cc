package com.prinonor.bpm.appstore.datamodels;

import java.util.List;

/**
 * Details of one app of the app store: the list fields, the service terms (free service months,
 * guarantee, refund policy), the provider, the price list, and the detail page: UrlPath when
 * NeedUrlPath is "是" or "true", otherwise the article Content. InstanceId is the app's record id.
 */
public class AppDetail {

    private String InstanceId;
    private String Name;
    private String Logo;
    private String Desc;
    private int Price;
    private String VersionNo;
    private List<String> Tag;
    private String IsActApp;
    private int SerFreeTime;
    private String SerGuarantee;
    private String SerRefundPolicy;
    private ProviderInfoBean ProviderInfo;
    private PriceInfoBean PriceInfo;
    private String NeedUrlPath;
    private String UrlPath;
    private String Content;

    public String getInstanceId() {
        return InstanceId;
    }

    public String getName() {
        return Name;
    }

    public String getLogo() {
        return Logo;
    }

    public String getDesc() {
        return Desc;
    }

    public int getPrice() {
        return Price;
    }

    public String getVersionNo() {
        return VersionNo;
    }

    public List<String> getTag() {
        return Tag;
    }

    public String getIsActApp() {
        return IsActApp;
    }

    public int getSerFreeTime() {
        return SerFreeTime;
    }

    public String getSerGuarantee() {
        return SerGuarantee;
    }

    public String getSerRefundPolicy() {
        return SerRefundPolicy;
    }

    public ProviderInfoBean getProviderInfo() {
        return ProviderInfo;
    }

    public PriceInfoBean getPriceInfo() {
        return PriceInfo;
    }

    public String getNeedUrlPath() {
        return NeedUrlPath;
    }

    public String getUrlPath() {
        return UrlPath;
    }

    public String getContent() {
        return Content;
    }

    /**
     * The app's provider: logo, name, phone, e-mail, average rating and identification ("ISV" for
     * a company, anything else for a person).
     */
    public static class ProviderInfoBean {

        private String ProviderImg;
        private String ProviderName;
        private String ProviderPhone;
        private String ProviderEmail;
        private float Average;
        private String Identification;

        public String getProviderImg() {
            return ProviderImg;
        }

        public String getProviderName() {
            return ProviderName;
        }

        public String getProviderPhone() {
            return ProviderPhone;
        }

        public String getProviderEmail() {
            return ProviderEmail;
        }

        public float getAverage() {
            return Average;
        }

        public String getIdentification() {
            return Identification;
        }
    }

    /**
     * The price list in yuan: purchase price, annual fee and price per added user.
     */
    public static class PriceInfoBean {

        private int BuyPrice;
        private int AnnualFee;
        private int AddUserPrice;

        public int getBuyPrice() {
            return BuyPrice;
        }

        public int getAnnualFee() {
            return AnnualFee;
        }

        public int getAddUserPrice() {
            return AddUserPrice;
        }
    }
}
