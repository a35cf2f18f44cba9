package com.bytedance.msdk.adapter.mintegral;

public final class R {
    private R() {
    }

    public static final class id {
        private id() {
        }

        public static final int tt_mediation_mtg_ad_choice = 2131165552;
    }
}
