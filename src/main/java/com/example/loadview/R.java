package com.example.loadview;

public final class R {
	public static final class attr {
		public static final int bGradient = 0x7f010017;
		public static final int bg_alpha = 0x7f01001c;
		public static final int bg_transparent = 0x7f01001b;
		public static final int circleColor = 0x7f010018;
		public static final int circleWidth = 0x7f010019;
		public static final int circleradius = 0x7f01001a;
	}

	public static final class color {
		public static final int transparent = 0x7f070009;
		public static final int defaulttext = 0x7f070010;
	}

	public static final class dimen {
		public static final int activity_horizontal_margin = 0x7f080000;
	}

	public static final class drawable {
		public static final int ic_launcher = 0x7f02048f;
		public static final int shape_progress_bg = 0x7f020571;
	}

	public static final class id {
		public static final int loadingView = 0x7f0a014d;
	}

	public static final class layout {
		public static final int loadview = 0x7f030064;
	}

	public static final class string {
		public static final int app_name = 0x7f050014;
	}

	public static final class style {
		public static final int AppBaseTheme = 0x7f060004;
		public static final int Dialog_loadview = 0x7f06000d;
	}

	public static final class styleable {
		public static final int[] MaterialCircleView = { 0x7f010017, 0x7f010018, 0x7f010019,
				0x7f01001a };
		public static final int MaterialCircleView_bGradient = 0;
		public static final int MaterialCircleView_circleColor = 1;
		public static final int MaterialCircleView_circleWidth = 2;
		public static final int MaterialCircleView_circleradius = 3;
		public static final int[] UniversalLoadingView = { 0x7f01001b, 0x7f01001c };
		public static final int UniversalLoadingView_bg_alpha = 1;
		public static final int UniversalLoadingView_bg_transparent = 0;
	}
}
