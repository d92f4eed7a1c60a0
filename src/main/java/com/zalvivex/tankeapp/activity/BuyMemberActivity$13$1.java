/*
 * Runnable that shows a fixed toast saying payment failed, on the activity reached through
 * this$1's this$0.
 */
package com.zalvivex.tankeapp.activity;

class BuyMemberActivity$13$1 implements Runnable {
    final BuyMemberActivity$13 this$1;

    @Override // java.lang.Runnable
    public void run() {
        this.this$1.this$0.showToast("支付失败，请检查");
    }

    public BuyMemberActivity$13$1(BuyMemberActivity$13 buyMemberActivity$13) {
        this.this$1 = buyMemberActivity$13;
    }
}
