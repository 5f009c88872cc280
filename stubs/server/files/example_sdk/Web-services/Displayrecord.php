{
  "ads_show_flag": "1",
  "json_data": {
    "AM APP ID": "sample-am-app-id",
    "AM BANNER": "sample-am-banner",
    "AM ADAPTIVE BANNER": "sample-am-adaptive-banner",
    "AM BETA": "sample-am-beta",
    "AM_FB_Priority": "FB",
    "AM INTERSTITIAL": "sample-am-interstitial",
    "AM NATIVE": "sample-am-native",
    "AM RECTANGLE": "sample-am-rectangle",
    "FB AppID": "sample-fb-app-id",
    "FB BANNER": "sample-fb-banner",
    "FB ADAPTIVE BANNER": "sample-fb-adaptive-banner",
    "FB INTERSTITIAL": "sample-fb-interstitial",
    "FB NATIVE": "sample-fb-native",
    "FB NATIVE BANNER": "sample-fb-native-banner",
    "FB RECTANGLE": "sample-fb-rectangle",
    "FB Reward Video": "sample-fb-reward-video",
    "CF": "false",
    "CURL": "https://play.google.com/store/apps/details?id=com.lanvilin.callernamelocation",
    "Fake_video": "0",
    "STARTAPP": "0",
    "Video_cnt": 2
  },
  "All_hotlink": [
    {"AId": "1", "DAId": "178", "AppName": "Hotlink One", "PackageName": "com.example.hotlink.one", "Logo": "{base}/logos/app1.png", "Icon": "{base}/logos/app1.png", "ShortDiscription": "First sample hotlink", "PromoBanner": "", "Views": "10", "Downloads": "100", "TId": "1"},
    {"AId": "2", "DAId": "178", "AppName": "Hotlink Two", "PackageName": "com.example.hotlink.two", "Logo": "{base}/logos/app2.png", "Icon": "{base}/logos/app2.png", "ShortDiscription": "Second sample hotlink", "PromoBanner": "", "Views": "20", "Downloads": "200", "TId": "1"},
    {"AId": "3", "DAId": "178", "AppName": "Hotlink Three", "PackageName": "com.example.hotlink.three", "Logo": "{base}/logos/app3.png", "Icon": "{base}/logos/app3.png", "ShortDiscription": "Third sample hotlink", "PromoBanner": "", "Views": "30", "Downloads": "300", "TId": "1"}
  ],
  "Cross_platform_data": [
    {"AId": "4", "DAId": "178", "AppName": "Cross One", "PackageName": "com.example.cross.one", "Logo": "{base}/logos/app4.png", "Icon": "{base}/logos/app4.png", "ShortDiscription": "First cross-platform app", "PromoBanner": "", "Views": "40", "Downloads": "400", "TId": "2"},
    {"AId": "5", "DAId": "178", "AppName": "Cross Two", "PackageName": "com.example.cross.two", "Logo": "{base}/logos/app5.png", "Icon": "{base}/logos/app5.png", "ShortDiscription": "Second cross-platform app", "PromoBanner": "", "Views": "50", "Downloads": "500", "TId": "2"}
  ],
  "Accountwise_App": [
    {"AId": "6", "DAId": "178", "AppName": "Account One", "PackageName": "com.example.account.one", "Logo": "{base}/logos/app6.png", "Icon": "{base}/logos/app6.png", "ShortDiscription": "First account-wise app", "PromoBanner": "", "Views": "60", "Downloads": "600", "TId": "3"},
    {"AId": "7", "DAId": "178", "AppName": "Account Two", "PackageName": "com.example.account.two", "Logo": "{base}/logos/app7.png", "Icon": "{base}/logos/app7.png", "ShortDiscription": "Second account-wise app", "PromoBanner": "", "Views": "70", "Downloads": "700", "TId": "3"}
  ],
  "video_ads": [
    {"app_name": "Video App One", "app_logo": "{base}/logos/app1.png", "app_description": "First sample video ad", "video_url": "{base}/ads/video_ad1.mp4", "video_skip_time": "5", "app_download_link": "https://play.google.com/store/apps/details?id=com.example.hotlink.one", "video_ratio": "16:9", "app_rating": "4.5", "review_user": "120", "downloads": "1000"},
    {"app_name": "Video App Two", "app_logo": "{base}/logos/app2.png", "app_description": "Second sample video ad", "video_url": "{base}/ads/video_ad2.mp4", "video_skip_time": "5", "app_download_link": "https://play.google.com/store/apps/details?id=com.example.hotlink.two", "video_ratio": "16:9", "app_rating": "4.0", "review_user": "80", "downloads": "800"}
  ]
}
