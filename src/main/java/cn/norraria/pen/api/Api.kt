/*
 * Merges every endpoint group into one interface, so a single Retrofit-created instance can reach
 * all of them.
 */
package cn.norraria.pen.api

interface Api:
    LoginApi,
    RegisterApi,
    UserApi,
    UploadApi,
    GroupApi,
    GroupInvitationApi,
    BookApi,
    DeviceApi,
    CaptchaApi,
    DownloadApi,
    AppInfoApi
