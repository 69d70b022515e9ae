package com.lannetia.cmp3m;

public final class R {
    public static final class anim {
        public static final int alpha=0x7f040000;
        public static final int ani=0x7f040001;
        public static final int translate=0x7f040002;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int ani1=0x7f020000;
        public static final int ani10=0x7f020001;
        public static final int ani2=0x7f020002;
        public static final int ani3=0x7f020003;
        public static final int ani4=0x7f020004;
        public static final int ani5=0x7f020005;
        public static final int ani6=0x7f020006;
        public static final int ani7=0x7f020007;
        public static final int ani8=0x7f020008;
        public static final int ani9=0x7f020009;
        public static final int background=0x7f02000a;
        public static final int close=0x7f02000b;
        public static final int greenprogress=0x7f02000c;
        public static final int hline=0x7f02000d;
        public static final int logo=0x7f02000e;
        public static final int music=0x7f02000f;
        public static final int pause=0x7f020010;
        public static final int play=0x7f020011;
        public static final int process_add=0x7f020012;
        public static final int refresh=0x7f020013;
        public static final int repeat=0x7f020014;
        public static final int search=0x7f020015;
        public static final int timerbackground=0x7f020016;
        public static final int warning=0x7f020017;
        public static final int yellowbutton=0x7f020018;
        public static final int youtube=0x7f020019;
    }
    public static final class id {
        public static final int Button01=0x7f080018;
        public static final int Button02=0x7f080019;
        public static final int Button03=0x7f08001a;
        public static final int Button04=0x7f08001c;
        public static final int Button05=0x7f08001b;
        public static final int ListeyiYenile=0x7f08001e;
        public static final int TextView01=0x7f080015;
        public static final int TextView02=0x7f08001d;
        public static final int ads=0x7f080013;
        public static final int backgroundImageView=0x7f080003;
        public static final int btn1=0x7f08000c;
        public static final int btn2=0x7f08000d;
        public static final int btn3=0x7f08000e;
        public static final int btn4=0x7f08000f;
        public static final int clear=0x7f080011;
        public static final int eko=0x7f080014;
        public static final int lastupdated=0x7f080009;
        public static final int linearLayout=0x7f080004;
        public static final int listView1=0x7f080012;
        public static final int logo=0x7f080005;
        public static final int myFilter=0x7f080010;
        public static final int parentFrameLayout=0x7f080002;
        public static final int play=0x7f080001;
        public static final int progress_bar=0x7f080016;
        public static final int refresh=0x7f08000b;
        public static final int relativeLayout01=0x7f080017;
        public static final int textView2=0x7f080007;
        public static final int textView3=0x7f080008;
        public static final int timerBackground=0x7f080006;
        public static final int title=0x7f080000;
        public static final int total=0x7f08000a;
    }
    public static final class layout {
        public static final int item_info=0x7f030000;
        public static final int loading=0x7f030001;
        public static final int main=0x7f030002;
        public static final int maindialog=0x7f030003;
    }
    public static final class menu {
        public static final int menu=0x7f070000;
    }
    public static final class string {
        public static final int alarmText=0x7f050012;
        public static final int alarmdetailText=0x7f050015;
        public static final int allText=0x7f05001f;
        public static final int app_name=0x7f050000;
        public static final int downloadText=0x7f05001a;
        public static final int downloadcompleteText=0x7f05001c;
        public static final int exitText=0x7f050002;
        public static final int failedText=0x7f050016;
        public static final int lastupdatedText=0x7f050018;
        public static final int loadingText=0x7f05000a;
        public static final int loadingText2=0x7f05001b;
        public static final int mostrecentText=0x7f050022;
        public static final int newText=0x7f05000d;
        public static final int newdetailText=0x7f05000e;
        public static final int newdetailText01=0x7f05001d;
        public static final int newdetailText02=0x7f05001e;
        public static final int noText=0x7f050004;
        public static final int notconnectionText=0x7f050005;
        public static final int notconnectionText01=0x7f050006;
        public static final int notconnectionText02=0x7f050007;
        public static final int notificationText=0x7f050011;
        public static final int notificationdetailText=0x7f050014;
        public static final int notnowText=0x7f05000c;
        public static final int okText=0x7f050009;
        public static final int playingText=0x7f050019;
        public static final int ringtoneText=0x7f050010;
        public static final int ringtonedetailText=0x7f050013;
        public static final int saveasText=0x7f05000f;
        public static final int secondText=0x7f050008;
        public static final int some_hint=0x7f050001;
        public static final int totalText=0x7f050017;
        public static final int turkishText=0x7f050020;
        public static final int universalText=0x7f050021;
        public static final int uptodateText=0x7f05000b;
        public static final int yesText=0x7f050003;
    }
    public static final class style {
        public static final int AppTheme=0x7f060000;
        public static final int ButtonText3=0x7f060005;
        public static final int filter=0x7f060001;
        public static final int timerText=0x7f060004;
        public static final int timerTextMs=0x7f060003;
        public static final int title=0x7f060002;
    }
}
