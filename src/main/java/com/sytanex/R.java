package com.sytanex;

/**
 * Wrapper class for all resources nested by type.
 * 
 * <p>
 * This is useful when you want to avoid name clashes between resource types.
 * </p>
 * 
 */
public final class R {

	public static final class anim {
		public static final int slide_left_in = 0x7f040000;
		public static final int slide_left_out = 0x7f040001;
		public static final int slide_right_in = 0x7f040002;
		public static final int slide_right_out = 0x7f040003;
	}

	public static final class array {
		public static final int Spinner_Content = 0x7f080000;
	}

	public static final class attr {
	}

	public static final class color {
		public static final int black = 0x7f050007;
		public static final int black_95 = 0x7f050008;
		public static final int black_green = 0x7f050004;
		public static final int blue = 0x7f05000b;
		public static final int blue2 = 0x7f05000e;
		public static final int blue_apple_calendar = 0x7f050003;
		public static final int gray = 0x7f050010;
		public static final int green = 0x7f050005;
		public static final int light_gray = 0x7f05000d;
		public static final int light_light_gray = 0x7f05000f;
		public static final int mtrip_attractions_color = 0x7f050015;
		public static final int mtrip_bars_Entertainment_color = 0x7f050019;
		public static final int mtrip_hotels_color = 0x7f05001a;
		public static final int mtrip_others_color = 0x7f050018;
		public static final int mtrip_restaurants_color = 0x7f050016;
		public static final int mtrip_shopping_color = 0x7f050017;
		public static final int or = 0x7f050011;
		public static final int orange = 0x7f050012;
		public static final int red = 0x7f050013;
		public static final int rose = 0x7f05000a;
		public static final int shadow = 0x7f050014;
		public static final int tabDark = 0x7f050001;
		public static final int tabMedium = 0x7f050000;
		public static final int tabTransparent = 0x7f050002;
		public static final int translucent = 0x7f050009;
		public static final int violet = 0x7f05000c;
		public static final int white = 0x7f050006;
	}

	public static final class dimen {
		public static final int corner_radius = 0x7f060000;
		public static final int tab_space = 0x7f060002;
		public static final int tab_space_bottom_line = 0x7f060004;
		public static final int tab_space_plus1 = 0x7f060003;
		public static final int tab_space_top = 0x7f060001;
		public static final int tab_space_unselected_top = 0x7f060005;
	}

	public static final class drawable {
		public static final int ab_search = 0x7f020000;
		public static final int action_back_btn = 0x7f020001;
		public static final int app_background = 0x7f020002;
		public static final int bachgother = 0x7f020003;
		public static final int barblack = 0x7f020004;
		public static final int cancel_btn = 0x7f020005;
		public static final int delete_img = 0x7f020006;
		public static final int down = 0x7f020007;
		public static final int edit_btn = 0x7f020008;
		public static final int empty = 0x7f020009;
		public static final int erreur = 0x7f02000a;
		public static final int groundblanc = 0x7f02000b;
		public static final int icon = 0x7f02000c;
		public static final int imgajoutfavorite = 0x7f02000d;
		public static final int imgbackdown = 0x7f02000e;
		public static final int imgbackup = 0x7f02000f;
		public static final int imgbartype = 0x7f020010;
		public static final int imgcontryoff = 0x7f020011;
		public static final int imgcontryon = 0x7f020012;
		public static final int imgdemarage = 0x7f020013;
		public static final int imgdetaill = 0x7f020014;
		public static final int imgeditdown = 0x7f020015;
		public static final int imgeditup = 0x7f020016;
		public static final int imgfavorite_normal = 0x7f020017;
		public static final int imgfavorite_selected = 0x7f020018;
		public static final int imggenreoff = 0x7f020019;
		public static final int imggenreon = 0x7f02001a;
		public static final int imggroundradio = 0x7f02001b;
		public static final int imgradiolist_normal = 0x7f02001c;
		public static final int imgradiolist_selected = 0x7f02001d;
		public static final int imgsite = 0x7f02001e;
		public static final int imgstation_normal = 0x7f02001f;
		public static final int imgstation_selected = 0x7f020020;
		public static final int imgsuivant = 0x7f020021;
		public static final int imgtext = 0x7f020022;
		public static final int loading = 0x7f020023;
		public static final int pause = 0x7f020024;
		public static final int placeholder = 0x7f020025;
		public static final int play = 0x7f020026;
		public static final int recherchebackg = 0x7f020027;
		public static final int search = 0x7f020028;
		public static final int statusaudioleft = 0x7f020029;
		public static final int statusaudioright = 0x7f02002a;
		public static final int stub = 0x7f02002b;
		public static final int tab_focus = 0x7f02002c;
		public static final int tab_imgfavorite = 0x7f02002d;
		public static final int tab_imgstation = 0x7f02002e;
		public static final int tab_indicator = 0x7f02002f;
		public static final int tab_press = 0x7f020030;
		public static final int tab_radiolist = 0x7f020031;
		public static final int tab_selected = 0x7f020032;
		public static final int tab_unselected = 0x7f020033;
		public static final int up = 0x7f020034;
	}

	public static final class id {
		public static final int autotextrech = 0x7f0a0019;
		public static final int bt_back_vue = 0x7f0a0015;
		public static final int bt_cancelkey = 0x7f0a001a;
		public static final int bt_editdel = 0x7f0a001e;
		public static final int btnplay = 0x7f0a0024;
		public static final int btntrigenre = 0x7f0a0013;
		public static final int btntripays = 0x7f0a0012;
		public static final int btsearch = 0x7f0a0018;
		public static final int chronometer1 = 0x7f0a0029;
		public static final int flipper = 0x7f0a000d;
		public static final int icon = 0x7f0a000b;
		public static final int imfavo = 0x7f0a0023;
		public static final int img_cathegorie = 0x7f0a0000;
		public static final int img_del = 0x7f0a0009;
		public static final int img_radio = 0x7f0a0005;
		public static final int img_radio_play = 0x7f0a002b;
		public static final int img_suivant = 0x7f0a0003;
		public static final int imgvolumedown = 0x7f0a0026;
		public static final int imgvolumeup = 0x7f0a0028;
		public static final int imsite = 0x7f0a0022;
		public static final int levelvolume = 0x7f0a0027;
		public static final int li_barlistradio_bet = 0x7f0a001d;
		public static final int li_barlistradio_up = 0x7f0a0014;
		public static final int li_barlistradioselect_up = 0x7f0a000e;
		public static final int li_det = 0x7f0a0001;
		public static final int li_fav_del = 0x7f0a0004;
		public static final int li_search = 0x7f0a0017;
		public static final int libartype = 0x7f0a0010;
		public static final int libarvolume = 0x7f0a0025;
		public static final int linearLayout1 = 0x7f0a0021;
		public static final int listView = 0x7f0a001f;
		public static final int listView1 = 0x7f0a0020;
		public static final int listViewcountry = 0x7f0a000f;
		public static final int listViewgenre = 0x7f0a0011;
		public static final int listViewradio = 0x7f0a001b;
		public static final int re_first = 0x7f0a001c;
		public static final int title = 0x7f0a000c;
		public static final int tx_artiste = 0x7f0a002c;
		public static final int tx_countryfavorite = 0x7f0a0007;
		public static final int tx_genrefavorite = 0x7f0a0008;
		public static final int tx_name = 0x7f0a0002;
		public static final int tx_nameradio = 0x7f0a0006;
		public static final int tx_nameradioplay = 0x7f0a002a;
		public static final int tx_selecedlistradio = 0x7f0a0016;
		public static final int tx_title = 0x7f0a002d;
		public static final int tx_typeunselect = 0x7f0a000a;
		public static final int visualizerView = 0x7f0a002e;
	}

	public static final class layout {
		public static final int list = 0x7f030000;
		public static final int listfavorite = 0x7f030001;
		public static final int listradio = 0x7f030002;
		public static final int main = 0x7f030003;
		public static final int start = 0x7f030004;
		public static final int tab_indicator = 0x7f030005;
		public static final int view = 0x7f030006;
		public static final int viewfavorite = 0x7f030007;
		public static final int viewradio = 0x7f030008;
	}

	public static final class string {
		public static final int NameEnterText = 0x7f07000a;
		public static final int NameNoText = 0x7f07000c;
		public static final int NameRadiolist = 0x7f070002;
		public static final int NameRecheText = 0x7f07000b;
		public static final int NameStation = 0x7f070000;
		public static final int Nameajoutsucces = 0x7f07000e;
		public static final int Namecancel = 0x7f070009;
		public static final int Namecountries = 0x7f070005;
		public static final int Nameedit = 0x7f070008;
		public static final int Nameexecution = 0x7f07000d;
		public static final int Nameexiste = 0x7f07000f;
		public static final int Namefavi = 0x7f070007;
		public static final int Namefavorite = 0x7f070003;
		public static final int Namegenre = 0x7f070006;
		public static final int Nameradioplayer = 0x7f070004;
		public static final int app_name = 0x7f070001;
	}

	public static final class style {
		public static final int app_theme = 0x7f090000;
	}
}
