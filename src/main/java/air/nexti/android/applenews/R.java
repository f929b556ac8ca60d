package air.nexti.android.applenews;

public final class R {
    public static final class anim {
        public static final int zoom_enter = 0x7f040000;
        public static final int zoom_exit = 0x7f040001;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int apple = 0x7f020000;
        public static final int back = 0x7f020001;
        public static final int back_tile = 0x7f020002;
        public static final int ic_menu_achievement = 0x7f020003;
        public static final int ic_menu_happy = 0x7f020004;
        public static final int ic_menu_light = 0x7f020005;
        public static final int ic_menu_movie = 0x7f020006;
        public static final int icon = 0x7f020007;
        public static final int money = 0x7f020008;
        public static final int network = 0x7f020009;
    }
    public static final class id {
        public static final int btnFinancial = 0x7f060001;
        public static final int btnNews = 0x7f060000;
        public static final int player = 0x7f060002;
        public static final int webview = 0x7f060003;
    }
    public static final class layout {
        public static final int main = 0x7f030000;
        public static final int video_player = 0x7f030001;
        public static final int web_content = 0x7f030002;
    }
    public static final class string {
        public static final int app_name = 0x7f050000;
    }
}
