/* libbx.pro.so: the app's native methods. ibo.classesInit0(id) registers those of the class whose
 * static block passes id. call() reaches a Java method given as "name(signature)", field() a field. */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <string.h>
#include <time.h>

#define STR "Ljava/lang/String;"
#define CTX "Landroid/content/Context;"
#define VIEW "Landroid/view/View;"
#define PREFS "Landroid/content/SharedPreferences;"
#define EDITOR "Landroid/content/SharedPreferences$Editor;"
#define INTENT "Landroid/content/Intent;"
#define ANIMATION "(Landroid/view/animation/Animation;)V"
#define WEBVIEW "Landroid/webkit/WebView;"
#define ACTIVITY "Landroid/app/Activity;"
#define BUNDLE "Landroid/os/Bundle;"
#define RESPONSE "Landroid/webkit/WebResourceResponse;"
#define LOGIN "bx/app/BxLoginActivity"
#define GONE 8

/* On obj alone a virtual call, on obj and cls a super call (void), on cls alone a static call or,
 * for <init>, a new object. Nothing runs while an exception is pending: it reaches the Java caller. */
static jvalue call(JNIEnv *e, jobject obj, const char *cls, const char *spec, ...) {
	jvalue r = { 0 };
	const char *sig = strchr(spec, '(');
	char name[64], ret = strchr(sig, ')')[1];
	jclass c;
	jmethodID m;
	va_list args;
	if ((*e)->ExceptionCheck(e)) return r;
	if (!obj && !cls) {
		(*e)->ThrowNew(e, (*e)->FindClass(e, "java/lang/NullPointerException"), spec);
		return r;
	}
	snprintf(name, sizeof name, "%.*s", (int) (sig - spec), spec);
	c = cls ? (*e)->FindClass(e, cls) : (*e)->GetObjectClass(e, obj);
	m = !c ? NULL : obj || *name == '<' ? (*e)->GetMethodID(e, c, name, sig) : (*e)->GetStaticMethodID(e, c, name, sig);
	if (!m) return r;
	va_start(args, spec);
	if (*name == '<') r.l = (*e)->NewObjectV(e, c, m, args);
	else if (!obj && ret == 'V') (*e)->CallStaticVoidMethodV(e, c, m, args);
	else if (!obj && ret == 'I') r.i = (*e)->CallStaticIntMethodV(e, c, m, args);
	else if (!obj && ret == 'J') r.j = (*e)->CallStaticLongMethodV(e, c, m, args);
	else if (!obj) r.l = (*e)->CallStaticObjectMethodV(e, c, m, args);
	else if (cls) (*e)->CallNonvirtualVoidMethodV(e, obj, c, m, args);
	else if (ret == 'V') (*e)->CallVoidMethodV(e, obj, m, args);
	else if (ret == 'Z') r.z = (*e)->CallBooleanMethodV(e, obj, m, args);
	else if (ret == 'I') r.i = (*e)->CallIntMethodV(e, obj, m, args);
	else r.l = (*e)->CallObjectMethodV(e, obj, m, args);
	va_end(args);
	return r;
}

/* The field of that name declared by class c, found through reflection so no signature is needed. */
static jfieldID fid(JNIEnv *e, jclass c, const char *name) {
	jobject f = c ? call(e, c, NULL, "getDeclaredField(" STR ")Ljava/lang/reflect/Field;", (*e)->NewStringUTF(e, name)).l : NULL;
	return f ? (*e)->FromReflectedField(e, f) : NULL;
}

/* Reads an object field of obj (a static one of cls when obj is NULL), or writes it when set. */
static jobject field(JNIEnv *e, jobject obj, const char *cls, const char *name, int write, jobject value) {
	jclass c = (*e)->ExceptionCheck(e) ? NULL : cls ? (*e)->FindClass(e, cls) : (*e)->GetObjectClass(e, obj);
	jfieldID f = fid(e, c, name);
	jobject r = NULL;
	if (!f) return NULL;
	if (!obj && write) (*e)->SetStaticObjectField(e, c, f, value);
	else if (!obj) r = (*e)->GetStaticObjectField(e, c, f);
	else if (write) (*e)->SetObjectField(e, obj, f, value);
	else r = (*e)->GetObjectField(e, obj, f);
	return r;
}

static jint rid(JNIEnv *e, const char *type, const char *name) {
	char cls[40];
	jclass c;
	snprintf(cls, sizeof cls, "com/boxbr/Ibonan/R$%s", type);
	c = (*e)->FindClass(e, cls);
	return c ? (*e)->GetStaticIntField(e, c, (*e)->GetStaticFieldID(e, c, name, "I")) : 0;
}

#define CALL(obj, ...) call(e, obj, NULL, __VA_ARGS__)
#define SCALL(cls, ...) call(e, NULL, cls, __VA_ARGS__)
#define NEW(cls, ...) call(e, NULL, cls, "<init>" __VA_ARGS__).l
#define GET(obj, name) field(e, obj, NULL, name, 0, NULL)
#define SGET(cls, name) field(e, NULL, cls, name, 0, NULL)
#define SET(obj, cls, name, value) field(e, obj, cls, name, 1, value)
#define JS(text) (*e)->NewStringUTF(e, text)
#define VISIBILITY(view, v) CALL(view, "setVisibility(I)V", v)

static int eq(JNIEnv *e, jstring s, const char *text) { return s && CALL(s, "equals(Ljava/lang/Object;)Z", JS(text)).z; }

#define OUTER(obj) GET(obj, "this$0")

static jobject find(JNIEnv *e, jobject activity, const char *id) {
	return CALL(activity, "findViewById(I)" VIEW, rid(e, "id", id)).l;
}

static void fade(JNIEnv *e, jobject view, double from, double to, jobject listener) {
	jobject animation = NEW("android/view/animation/AlphaAnimation", "(FF)V", from, to);
	CALL(animation, "setDuration(J)V", (jlong) 500);
	if (listener) CALL(animation, "setAnimationListener(Landroid/view/animation/Animation$AnimationListener;)V", listener);
	CALL(view, "startAnimation" ANIMATION, animation);
}

static jobject default_prefs(JNIEnv *e, jobject context) {
	return SCALL("android/preference/PreferenceManager", "getDefaultSharedPreferences(" CTX ")" PREFS, context).l;
}

static jstring pref(JNIEnv *e, jobject prefs, jobject key, jobject fallback) {
	return CALL(prefs, "getString(" STR STR ")" STR, key, fallback).l;
}

/* BxLoginActivity's BX_* texts: the saved login's file name and keys. */
static jstring bx(JNIEnv *e, const char *name) { return SGET(LOGIN, name); }

static jobject login_prefs(JNIEnv *e, jobject context) {
	return CALL(context, "getSharedPreferences(" STR "I)" PREFS, bx(e, "BX_LOGIN_PREF"), 0).l;
}

static jobject login_editor(JNIEnv *e, jobject context) { return CALL(login_prefs(e, context), "edit()" EDITOR).l; }

static void put(JNIEnv *e, jobject editor, const char *key, jobject value) {
	CALL(editor, "putString(" STR STR ")" EDITOR, bx(e, key), value);
}

static void save_auto_login(JNIEnv *e, jobject editor) {
	CALL(editor, "putBoolean(" STR "Z)" EDITOR, bx(e, "BX_AUTO_LOGIN"), JNI_TRUE);
	CALL(editor, "commit()Z");
}

/* The auth server setting, keyed by and defaulting to BX_AUTH_URL. */
static jstring auth_url(JNIEnv *e, jobject context) {
	jstring key = bx(e, "BX_AUTH_URL");
	return pref(e, default_prefs(e, context), key, key);
}

static void set_text(JNIEnv *e, jobject view, jobject text) { CALL(view, "setText(Ljava/lang/CharSequence;)V", text); }

static void start(JNIEnv *e, jobject activity, const char *cls, jstring url) {
	jobject intent = NEW("android/content/Intent", "(" CTX "Ljava/lang/Class;)V", activity, (*e)->FindClass(e, cls));
	if (url) CALL(intent, "putExtra(" STR STR ")" INTENT, JS("url"), url);
	CALL(activity, "startActivity(" INTENT ")V", intent);
	CALL(activity, "finish()V");
}

static void noop(JNIEnv *e, jobject self, jobject arg) {}

static jstring getDeviceId(JNIEnv *e, jclass c, jobject context) {
	return SCALL("android/provider/Settings$Secure", "getString(Landroid/content/ContentResolver;" STR ")" STR,
				 CALL(context, "getContentResolver()Landroid/content/ContentResolver;").l, JS("android_id")).l;
}

static void FullScreenCall(JNIEnv *e, jclass c, jobject activity) {
	jobject decor = CALL(CALL(activity, "getWindow()Landroid/view/Window;").l, "getDecorView()" VIEW).l;
	/* LAYOUT_STABLE | LAYOUT_HIDE_NAVIGATION | LAYOUT_FULLSCREEN | HIDE_NAVIGATION | FULLSCREEN | IMMERSIVE_STICKY */
	CALL(decor, "setSystemUiVisibility(I)V", 0x1706);
}

static void BxClearLoginPref(JNIEnv *e, jclass c, jobject context) {
	CALL(CALL(login_editor(e, context), "clear()" EDITOR).l, "commit()Z");
}

/* An activity's onCreate: super's, full screen, then its layout. */
static void begin(JNIEnv *e, jobject a, jobject state, const char *layout) {
	call(e, a, "android/app/Activity", "onCreate(" BUNDLE ")V", state);
	FullScreenCall(e, NULL, a);
	CALL(a, "setContentView(I)V", rid(e, "layout", layout));
}

static void login_onCreate(JNIEnv *e, jobject a, jobject state) {
	static const char *names[] = { "et_username", "et_password", "btn_login", "mac", "loginContainer", "messageContainer", "messageText" };
	int i;
	begin(e, a, state, "activity_bx_login");
	for (i = 0; i < 7; i++) SET(a, NULL, names[i], find(e, a, names[i]));
	for (i = 0; i < 3; i++)
		CALL(GET(a, names[i]), "setOnFocusChangeListener(Landroid/view/View$OnFocusChangeListener;)V", a);
	CALL(GET(a, "btn_login"), "setOnClickListener(Landroid/view/View$OnClickListener;)V", a);
	set_text(e, GET(a, "mac"), getDeviceId(e, NULL, a));
	CALL(a, "checks()V");
}

static void login(JNIEnv *e, jobject a, jstring username, jstring password) {
	CALL(NEW("bx/Task/LoginTask", "(Lbx/app/model/LoginTaskResponse;" STR STR STR STR ")V",
			 a, auth_url(e, a), username, password, getDeviceId(e, NULL, a)), "start()V");
}

static void Ativador(JNIEnv *e, jobject a) { login(e, a, NULL, NULL); }

static void checks(JNIEnv *e, jobject a) {
	jobject prefs = login_prefs(e, a);
	if (!CALL(prefs, "getBoolean(" STR "Z)Z", bx(e, "BX_AUTO_LOGIN"), JNI_FALSE).z) {
		Ativador(e, a);
		return;
	}
	(*e)->SetBooleanField(e, a, fid(e, (*e)->GetObjectClass(e, a), "isAutoLogin"), JNI_TRUE);
	set_text(e, GET(a, "et_username"), pref(e, prefs, bx(e, "BX_USERNAME"), JS("")));
	set_text(e, GET(a, "et_password"), pref(e, prefs, bx(e, "BX_PASSWORD"), JS("")));
	CALL(a, "onClick(" VIEW ")V", GET(a, "btn_login"));
}

static jstring text_of(JNIEnv *e, jobject view) {
	return CALL(CALL(view, "getText()Ljava/lang/CharSequence;").l, "toString()" STR).l;
}

static void login_onClick(JNIEnv *e, jobject a, jobject v) {
	jstring username, password;
	if (!(*e)->IsSameObject(e, v, GET(a, "btn_login"))) return;
	username = text_of(e, GET(a, "et_username"));
	password = text_of(e, GET(a, "et_password"));
	if ((*e)->ExceptionCheck(e)) return;
	if (!(*e)->GetStringLength(e, username) || !(*e)->GetStringLength(e, password)) {
		CALL(a, "showMessage(I" STR ")V", 1, CALL(a, "getString(I)" STR, rid(e, "string", "fill_all_fields")).l);
		return;
	}
	CALL(a, "toggleInputFields(Z)V", JNI_FALSE);
	login(e, a, username, password);
}

static void scaleView(JNIEnv *e, jobject a, jobject v, jfloat from, jfloat to) {
	/* about the centre: RELATIVE_TO_SELF (1) at 0.5 on both axes */
	jobject animation = NEW("android/view/animation/ScaleAnimation", "(FFFFIFIF)V",
							(double) from, (double) to, (double) from, (double) to, 1, 0.5, 1, 0.5);
	CALL(animation, "setDuration(J)V", (jlong) 150);
	CALL(animation, "setFillAfter(Z)V", JNI_TRUE);
	CALL(v, "startAnimation" ANIMATION, animation);
}

static void onFocusChange(JNIEnv *e, jobject a, jobject v, jboolean hasFocus) {
	CALL(a, "scaleView(" VIEW "FF)V", v, hasFocus ? 1.0 : 1.1, hasFocus ? 1.1 : 1.0);
}

static void onBackPressed(JNIEnv *e, jobject a) { CALL(a, "finishAffinity()V"); }

static void WebScreen(JNIEnv *e, jobject a) { start(e, a, "app/BxActivity", auth_url(e, a)); }

/* runOnUiThread(new cls(a, arg)) */
static void on_ui_thread(JNIEnv *e, jobject a, const char *cls, const char *init, jobject arg) {
	CALL(a, "runOnUiThread(Ljava/lang/Runnable;)V", SCALL(cls, init, a, arg).l);
}

static void onLoginFailed(JNIEnv *e, jobject a, jstring message) {
	on_ui_thread(e, a, LOGIN "$2", "<init>(L" LOGIN ";" STR ")V", message);
}

static void onLoginSuccess(JNIEnv *e, jobject a, jstring username, jstring password, jstring message) {
	jobject editor = login_editor(e, a);
	put(e, editor, "BX_USERNAME", username);
	put(e, editor, "BX_PASSWORD", password);
	save_auto_login(e, editor);
	on_ui_thread(e, a, LOGIN "$5", "<init>(L" LOGIN ";" STR ")V", message);
}

static void onLoginSuccessUsers(JNIEnv *e, jobject a, jobject validUsers) {
	static const char *keys[][2] = { { "BX_USERNAME", "username" }, { "BX_PASSWORD", "password" },
		{ "BX_STATUS", "status" }, { "BX_EXPIRY", "exp_date" }, { "BX_IS_TRIAL", "is_trial" },
		{ "BX_ACTIVE_CONNECTIONS", "active_cons" }, { "BX_CREATED_AT", "created_at" }, { "BX_MAX_CONNECTIONS", "max_connections" } };
	jobject editor = login_editor(e, a), user = CALL(validUsers, "get(I)Ljava/lang/Object;", 0).l;
	int i;
	for (i = 0; i < 8; i++) put(e, editor, keys[i][0], GET(user, keys[i][1]));
	save_auto_login(e, editor);
	on_ui_thread(e, a, LOGIN "$4", "<init>(L" LOGIN ";Ljava/util/ArrayList;)V", validUsers);
}

static void toggleInputFields(JNIEnv *e, jobject a, jboolean show) { VISIBILITY(GET(a, "loginContainer"), show ? 0 : GONE); }

static void showMessage(JNIEnv *e, jobject a, jint type, jstring message) {
	jobject text = GET(a, "messageText");
	set_text(e, text, message);
	/* NORMAL white, ERROR red, SUCCESS green */
	CALL(text, "setTextColor(I)V", type == 1 ? (jint) 0xFFFF5252 : type == 2 ? (jint) 0xFF69F0AE : (jint) 0xFFFFFFFF);
	fade(e, GET(a, "messageContainer"), 0, 1, NEW(LOGIN "$3", "(L" LOGIN ";)V", a));
}

static void hideMessageLater(JNIEnv *e, jobject a) {
	CALL(GET(a, "messageContainer"), "postDelayed(Ljava/lang/Runnable;J)Z", NEW(LOGIN "$1", "(L" LOGIN ";)V", a), (jlong) 3000);
}

/* $1 fades the message out; $1$1 hides it when that fade ends; $3 shows it as its fade-in starts. */
static void hide_run(JNIEnv *e, jobject r) {
	fade(e, GET(OUTER(r), "messageContainer"), 1, 0, NEW(LOGIN "$1$1", "(L" LOGIN "$1;)V", r));
}

static void hide_end(JNIEnv *e, jobject l, jobject animation) {
	VISIBILITY(GET(OUTER(GET(l, "this$1")), "messageContainer"), GONE);
}

static void show_start(JNIEnv *e, jobject l, jobject animation) { VISIBILITY(GET(OUTER(l), "messageContainer"), 0); }

/* $2: a refusal. */
static void failed_run(JNIEnv *e, jobject r) {
	jobject a = OUTER(r);
	CALL(a, "toggleInputFields(Z)V", JNI_TRUE);
	SCALL(LOGIN, "access$000(L" LOGIN ";I" STR ")V", a, 1, GET(r, "val$message"));
	SCALL(LOGIN, "access$100(L" LOGIN ";)V", a);
}

static void success(JNIEnv *e, jobject a, jstring message) {
	SCALL(LOGIN, "access$000(L" LOGIN ";I" STR ")V", a, 2, message);
	CALL(a, "WebScreen()V");
}

/* $4: the device's accounts, shown by the first one's username; $5: a login, shown by its message. */
static void users_run(JNIEnv *e, jobject r) {
	jobject user = CALL(GET(r, "val$validUsers"), "get(I)Ljava/lang/Object;", 0).l;
	success(e, OUTER(r), GET(user, "username"));
}

static void login_run(JNIEnv *e, jobject r) { success(e, OUTER(r), GET(r, "val$message")); }

static void app_onCreate(JNIEnv *e, jobject app) {
	jstring expiry;
	call(e, app, "android/app/Application", "onCreate()V");
	SET(NULL, "bx/app/BxApplication", "appContext", app);
	SET(NULL, "app/Bxtheme", "context", app);
	expiry = pref(e, login_prefs(e, app), bx(e, "BX_EXPIRY"), NULL);
	if (expiry && SCALL("java/lang/Long", "parseLong(" STR ")J", expiry).j < time(NULL)) CALL(app, "BxLogout()V");
}

static jobject app_a(JNIEnv *e, jclass c) { return SGET("bx/app/BxApplication", "appContext"); }

static void BxLogout(JNIEnv *e, jobject app) { BxClearLoginPref(e, NULL, app); }

static void BoxBRmod(JNIEnv *e, jobject button) {
	CALL(button, "setOnClickListener(Landroid/view/View$OnClickListener;)V", button);
}

static void logout_onClick(JNIEnv *e, jobject button, jobject v) {
	jobject activity = CALL(button, "getContext()" CTX).l;
	BxClearLoginPref(e, NULL, activity);
	start(e, activity, LOGIN, NULL);
}

static void web_setup(JNIEnv *e, jobject web, jobject client) {
	CALL(CALL(web, "getSettings()Landroid/webkit/WebSettings;").l, "setJavaScriptEnabled(Z)V", JNI_TRUE);
	CALL(web, "setWebViewClient(Landroid/webkit/WebViewClient;)V", client);
}

static void web_onCreate(JNIEnv *e, jobject a, jobject state) {
	jobject web;
	begin(e, a, state, "activity_bx");
	SET(a, NULL, "webView", web = find(e, a, "webView"));
	SET(a, NULL, "image_loader", find(e, a, "image_loader"));
	web_setup(e, web, NEW("app/BxActivity$BoxBRWC", "(Lapp/BxActivity;)V", a));
	CALL(web, "loadUrl(" STR ")V", CALL(CALL(a, "getIntent()" INTENT).l, "getStringExtra(" STR ")" STR, JS("url")).l);
}

static jobject access_0(JNIEnv *e, jclass c, jobject client) { return OUTER(client); }

static void onPageFinished(JNIEnv *e, jobject client, jobject web, jstring url) {
	jobject a;
	if (CALL(GET(client, "failedLoading"), "booleanValue()Z").z) return;
	a = SCALL("app/BxActivity$BoxBRWC", "_access$0(Lapp/BxActivity$BoxBRWC;)Lapp/BxActivity;", client).l;
	VISIBILITY(GET(a, "image_loader"), GONE);
}

static void onReceivedErrorRequest(JNIEnv *e, jobject client, jobject web, jobject request, jobject error) {
	SET(client, NULL, "failedLoading", SGET("java/lang/Boolean", "TRUE"));
	VISIBILITY(web, GONE);
}

static void web_error(JNIEnv *e, jobject client, jobject web, jint code, jstring description, jstring url) {
	onReceivedErrorRequest(e, client, web, NULL, NULL);
}

/* A panel's client hides its panel. */
static void panel_error(JNIEnv *e, jobject client, jobject web, jint code, jstring description, jstring url) {
	VISIBILITY(OUTER(client), GONE);
}

/* Each web panel and tinted view with its setting. */
static const char *settings[][2] = { { "app/BxAds", "bx_ads_url" }, { "app/BxBG", "bx_bg_url" }, { "app/BxSpt", "bx_spt_url" },
	{ "app/BxColorView", "bx_color" }, { "app/BxBgColorView", "bx_bg_color" }, { "app/BxAnimView", "bx_anim_color" } };

static int setting_of(JNIEnv *e, jobject obj) {
	int i = 0;
	while (i < 5 && !(*e)->IsInstanceOf(e, obj, (*e)->FindClass(e, settings[i][0]))) i++;
	return i;
}

static void BxInit(JNIEnv *e, jobject web, jobject context) {
	int i = setting_of(e, web);
	char cls[32], init[80];
	jstring url;
	snprintf(cls, sizeof cls, "%s$Client", settings[i][0]);
	snprintf(init, sizeof init, "<init>(L%s;" CTX ")V", settings[i][0]);
	CALL(web, "setBackgroundColor(I)V", 0);
	web_setup(e, web, SCALL(cls, init, web, context).l);
	url = pref(e, default_prefs(e, context), JS(settings[i][1]), NULL);
	if (url) CALL(web, "loadUrl(" STR ")V", url);
}

static jobject interceptRequest(JNIEnv *e, jobject client, jobject web, jobject request) {
	jstring url = CALL(CALL(request, "getUrl()Landroid/net/Uri;").l, "toString()" STR).l;
	return CALL(client, "shouldInterceptRequest(" WEBVIEW STR ")" RESPONSE, web, url).l;
}

static jobject interceptUrl(JNIEnv *e, jobject client, jobject web, jstring url) { return NULL; }

static void tint_init(JNIEnv *e, jobject v, jobject context) {
	jobject prefs = default_prefs(e, context);
	jstring colour;
	SET(v, NULL, "sharedPreferences", prefs);
	CALL(prefs, "registerOnSharedPreferenceChangeListener(Landroid/content/SharedPreferences$OnSharedPreferenceChangeListener;)V", v);
	colour = pref(e, prefs, JS(settings[setting_of(e, v)][1]), NULL);
	if (colour) CALL(v, "settint(" STR ")V", colour);
}

static void settint(JNIEnv *e, jobject v, jstring colour) {
	CALL(v, "setImageTintColor(I)V", SCALL("android/graphics/Color", "parseColor(" STR ")I", colour).i);
}

static void setImageTintColor(JNIEnv *e, jobject v, jint colour) {
	CALL(v, "setImageTintList(Landroid/content/res/ColorStateList;)V",
		 SCALL("android/content/res/ColorStateList", "valueOf(I)Landroid/content/res/ColorStateList;", colour).l);
}

static void tint_changed(JNIEnv *e, jobject v, jobject prefs, jstring key) {
	int i = setting_of(e, v);
	if (eq(e, key, settings[i][1])) CALL(v, "settint(" STR ")V", pref(e, prefs, key, NULL));
	else if (eq(e, key, "bx_anim_image") && i == 5)
		CALL(v, "setImageResourceWithAnimation(I)V", CALL(prefs, "getInt(" STR "I)I", key, 0).i);
}

static void setImageResourceWithAnimation(JNIEnv *e, jobject v, jint id) {
	CALL(v, "setImageResource(I)V", id);
	fade(e, v, 0, 1, NULL);
}

static jint getBoxBR_Themes(JNIEnv *e, jclass c) {
	jstring theme = pref(e, default_prefs(e, SGET("app/Bxtheme", "context")), JS("bx_theme"), JS("0"));
	jint index, layout = 0;
	SET(NULL, "app/Bxtheme", "getTheme", theme);
	index = SCALL("java/lang/Integer", "parseInt(" STR ")I", theme).i;
	if (!(*e)->ExceptionCheck(e)) (*e)->GetIntArrayRegion(e, SGET("app/Bxtheme", "getAuto"), index, 1, &layout);
	return layout;
}

static jstring parse_json(JNIEnv *e, jobject task, jobjectArray json) {
	jthrowable error;
	CALL(SCALL("utils/ChannelRepository", "getInstance()Lutils/ChannelRepository;").l, "load(" STR ")V",
		 (*e)->GetObjectArrayElement(e, json, 0));
	if (!(error = (*e)->ExceptionOccurred(e))) return NULL;
	(*e)->ExceptionClear(e);
	return CALL(error, "getMessage()" STR).l;
}

static void parsed(JNIEnv *e, jobject task, jstring message) {
	if (message) SCALL("android/util/Log", "w(" STR STR ")I", JS("JsonParserTask"), message);
}

static jstring getFileExtension(JNIEnv *e, jobject task, jstring url) {
	jstring segment = CALL(SCALL("android/net/Uri", "parse(" STR ")Landroid/net/Uri;", url).l, "getLastPathSegment()" STR).l;
	const char *chars, *dot;
	jstring r;
	if (!segment) return JS("png");
	chars = (*e)->GetStringUTFChars(e, segment, NULL);
	dot = strrchr(chars, '.');
	r = JS(dot && dot[1] ? dot + 1 : "png");
	(*e)->ReleaseStringUTFChars(e, segment, chars);
	return r;
}

/* Downloads url into file; false when that failed. */
static int download(JNIEnv *e, jstring url, jobject file) {
	jobject in = CALL(NEW("java/net/URL", "(" STR ")V", url), "openStream()Ljava/io/InputStream;").l;
	jobject data = CALL(in, "readAllBytes()[B").l;
	int ok = !(*e)->ExceptionCheck(e);
	(*e)->ExceptionClear(e);
	if (in) CALL(in, "close()V");
	if (ok) SCALL("java/nio/file/Files", "write(Ljava/nio/file/Path;[B[Ljava/nio/file/OpenOption;)Ljava/nio/file/Path;",
				  CALL(file, "toPath()Ljava/nio/file/Path;").l, data,
				  (*e)->NewObjectArray(e, 0, (*e)->FindClass(e, "java/nio/file/OpenOption"), NULL));
	ok = ok && !(*e)->ExceptionCheck(e);
	(*e)->ExceptionClear(e);
	return ok;
}

static jobject download_images(JNIEnv *e, jobject task, jobjectArray params) {
	jobjectArray urls = GET(task, "urls");
	jobject dir = CALL(GET(task, "context"), "getFilesDir()Ljava/io/File;").l;
	jsize i, n = urls ? (*e)->GetArrayLength(e, urls) : 0;
	jboolean ok = JNI_TRUE;
	char name[64];
	for (i = 0; i < n && !(*e)->ExceptionCheck(e); i++) {
		jstring url = (*e)->GetObjectArrayElement(e, urls, i), ext = CALL(task, "getFileExtension(" STR ")" STR, url).l;
		const char *chars = (*e)->GetStringUTFChars(e, ext, NULL);
		snprintf(name, sizeof name, "%d.%.40s", (int) i, chars);
		(*e)->ReleaseStringUTFChars(e, ext, chars);
		if (!download(e, url, NEW("java/io/File", "(Ljava/io/File;" STR ")V", dir, JS(name)))) ok = JNI_FALSE;
	}
	return SCALL("java/lang/Boolean", "valueOf(Z)Ljava/lang/Boolean;", ok).l;
}

static void downloaded(JNIEnv *e, jobject task, jobject result) {
	SCALL("android/util/Log", "i(" STR STR ")I", SGET("bx/Task/DownloadImageTask", "TAG"),
		  SCALL("java/lang/String", "valueOf(Ljava/lang/Object;)" STR, result).l);
}

static int nibble(char c) { return c <= '9' ? c - '0' : (c | 0x20) - 'a' + 10; }

static jbyteArray hStBa(JNIEnv *e, jclass c, jstring hex) {
	const char *chars = (*e)->GetStringUTFChars(e, hex, NULL);
	jsize i, n = (jsize) strlen(chars) / 2;
	jbyteArray bytes = (*e)->NewByteArray(e, n);
	jbyte b;
	for (i = 0; i < n; i++) {
		b = (jbyte) (nibble(chars[2 * i]) << 4 | nibble(chars[2 * i + 1]));
		(*e)->SetByteArrayRegion(e, bytes, i, 1, &b);
	}
	(*e)->ReleaseStringUTFChars(e, hex, chars);
	return bytes;
}

#define M(name, sig, fn) { name, sig, (void *) fn }
#define V(name, fn) M(name, "()V", fn)
#define N(methods) sizeof methods / sizeof *methods, methods
#define RUN(fn) { V("run", fn) }
#define LISTENER(start, end) { M("onAnimationStart", ANIMATION, start), M("onAnimationEnd", ANIMATION, end), M("onAnimationRepeat", ANIMATION, noop) }
#define FULL_SCREEN M("FullScreenCall", "(" ACTIVITY ")V", FullScreenCall)
#define CLIENT(cls) { M("_access$0", "(L" cls "$Client;)L" cls ";", access_0), \
	M("onReceivedError", "(" WEBVIEW "I" STR STR ")V", panel_error), \
	M("shouldInterceptRequest", "(" WEBVIEW "Landroid/webkit/WebResourceRequest;)" RESPONSE, interceptRequest), \
	M("shouldInterceptRequest", "(" WEBVIEW STR ")" RESPONSE, interceptUrl) }
#define TINT M("init", "(" CTX ")V", tint_init), M("setImageTintColor", "(I)V", setImageTintColor), \
	M("onSharedPreferenceChanged", "(" PREFS STR ")V", tint_changed), M("settint", "(" STR ")V", settint)

static JNINativeMethod login_m[] = { V("Ativador", Ativador), M("getDeviceId", "(" CTX ")" STR, getDeviceId), FULL_SCREEN,
	M("BxClearLoginPref", "(" ACTIVITY ")V", BxClearLoginPref), M("onCreate", "(" BUNDLE ")V", login_onCreate),
	M("onFocusChange", "(" VIEW "Z)V", onFocusChange), M("onClick", "(" VIEW ")V", login_onClick), V("checks", checks),
	V("WebScreen", WebScreen), M("scaleView", "(" VIEW "FF)V", scaleView), V("onBackPressed", onBackPressed),
	M("onLoginFailed", "(" STR ")V", onLoginFailed), M("onLoginSuccess", "(" STR STR STR ")V", onLoginSuccess),
	M("onLoginSuccess", "(Ljava/util/ArrayList;)V", onLoginSuccessUsers), M("toggleInputFields", "(Z)V", toggleInputFields),
	M("showMessage", "(I" STR ")V", showMessage), V("hideMessageLater", hideMessageLater) },
	hide_m[] = RUN(hide_run), hidden_m[] = LISTENER(noop, hide_end), failed_m[] = RUN(failed_run),
	show_m[] = LISTENER(show_start, noop), users_m[] = RUN(users_run), login_run_m[] = RUN(login_run),
	app_m[] = { M("a", "()" CTX, app_a), V("onCreate", app_onCreate), V("BxLogout", BxLogout) },
	logout_m[] = { V("BoxBRmod", BoxBRmod), M("onClick", "(" VIEW ")V", logout_onClick) },
	web_m[] = { FULL_SCREEN, M("onCreate", "(" BUNDLE ")V", web_onCreate) },
	web_client_m[] = { M("_access$0", "(Lapp/BxActivity$BoxBRWC;)Lapp/BxActivity;", access_0),
		M("onReceivedError", "(" WEBVIEW "I" STR STR ")V", web_error),
		M("onReceivedError", "(" WEBVIEW "Landroid/webkit/WebResourceRequest;Landroid/webkit/WebResourceError;)V", onReceivedErrorRequest),
		M("onPageFinished", "(" WEBVIEW STR ")V", onPageFinished) },
	panel_m[] = { M("BxInit", "(" CTX ")V", BxInit) },
	ads_client_m[] = CLIENT("app/BxAds"), bg_client_m[] = CLIENT("app/BxBG"), spt_client_m[] = CLIENT("app/BxSpt"),
	tint_m[] = { TINT }, anim_m[] = { TINT, M("setImageResourceWithAnimation", "(I)V", setImageResourceWithAnimation) },
	theme_m[] = { M("getBoxBR_Themes", "()I", getBoxBR_Themes) },
	json_m[] = { M("doInBackground", "([" STR ")" STR, parse_json), M("onPostExecute", "(" STR ")V", parsed) },
	download_m[] = { M("doInBackground", "([Ljava/lang/Void;)Ljava/lang/Boolean;", download_images),
		M("onPostExecute", "(Ljava/lang/Boolean;)V", downloaded), M("getFileExtension", "(" STR ")" STR, getFileExtension) },
	crypto_m[] = { M("hStBa", "(" STR ")[B", hStBa) };

static const struct { int id; const char *cls; int count; JNINativeMethod *methods; } classes[] = {
	{ 4, "app/BxSpt$Client", N(spt_client_m) }, { 8, "app/crypto/CryptoUtils", N(crypto_m) }, { 9, "bx/app/BxApplication", N(app_m) },
	{ 17, LOGIN "$1$1", N(hidden_m) }, { 19, "app/BxAnimView", N(anim_m) }, { 20, LOGIN, N(login_m) },
	{ 22, "app/BxActivity$BoxBRWC", N(web_client_m) }, { 23, "bx/Task/JsonParserTask", N(json_m) }, { 31, "app/BxColorView", N(tint_m) },
	{ 34, "app/BxSpt", N(panel_m) }, { 35, "app/BXmBLS", N(logout_m) }, { 38, "app/BxBG", N(panel_m) }, { 40, "app/BxAds", N(panel_m) },
	{ 41, LOGIN "$4", N(users_m) }, { 42, LOGIN "$3", N(show_m) }, { 43, LOGIN "$2", N(failed_m) }, { 44, LOGIN "$1", N(hide_m) },
	{ 45, LOGIN "$5", N(login_run_m) }, { 51, "bx/Task/DownloadImageTask", N(download_m) }, { 54, "app/Bxtheme", N(theme_m) },
	{ 56, "app/BxActivity", N(web_m) }, { 57, "app/BxAds$Client", N(ads_client_m) }, { 58, "app/BxBgColorView", N(tint_m) },
	{ 65, "app/BxBG$Client", N(bg_client_m) } };

JNIEXPORT void JNICALL Java_app_ibo_classesInit0(JNIEnv *e, jclass ibo, jint id) {
	size_t i;
	for (i = 0; i < sizeof classes / sizeof *classes; i++)
		if (classes[i].id == id) (*e)->RegisterNatives(e, (*e)->FindClass(e, classes[i].cls), classes[i].methods, classes[i].count);
}
