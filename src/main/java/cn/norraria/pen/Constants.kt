package cn.norraria.pen

object Constants {

    /**
     * Base address for all API requests; the trailing slash is kept so relative paths resolve
     * under it. The system property "pen.api" points it at another server (this machine's in runs
     * and tests); the given address is the default.
     */
    val API_BASE_URL: String get() = System.getProperty("pen.api") ?: "https://api.example/api/"

    val BOOK_ASSETS_BASE_URL get() = "${API_BASE_URL}app/book/assets/"

    val AGREEMENT_URL get() = "${API_BASE_URL}public/agreement"
    val PRIVACY_URL get() = "${API_BASE_URL}public/privacy"

    const val WECHAT_APP_ID = "YOUR_WECHAT_APP_ID"
    const val QQ_APP_ID = "YOUR_QQ_APP_ID"

    const val FILE_PROVIDE_AUTHORITY = "cn.norraria.pen.fileprovider"

    /**应用外部存储目录名*/
    private const val APP_EXTERNAL_DIR = "SmartPen"

    /**pdf导出目录名*/
    const val PDF_DIR = "$APP_EXTERNAL_DIR/pdf"

    /**图片缓存目录名*/
    const val SHARE_DIR = "share/"

    /**书本本地配置*/
    const val BOOK_LOCAL_PEN_SETTINGS = "book_pen_settings"

    /**本地图片存储目录*/
    const val BOOK_LOCAL_IMAGE_DIR = "book_images"

    /**本地音频文件存储目录*/
    const val BOOK_LOCAL_AUDIO_DIR = "book_audios"

    /**已解析点阵文件*/
    const val BOOK_LOCAL_DOT_DIR = "book_dots"
}
