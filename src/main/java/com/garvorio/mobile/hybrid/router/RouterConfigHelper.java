/*
 * Prepares the local webapp folder and builds the route list from it. checkBundleAsset either
 * copies the folder from assets, when the app's version name differs from the stored resource
 * version, or unpacks downloaded hot update packages and records their versions in version.json.
 * fetchRouterConfig runs that, loads the default container class from application meta-data, then
 * getRouteConfigFromBundleFiles reads each bundle's config.json, rewrites routes after fresh
 * resources, keeps the bundles in static state and hands each route with a URL to the registered
 * consumers. rollbackRoutes restores the copy made by backupsRoutes, resets all static state and
 * notifies the listeners captured before the reset.
 */
package com.garvorio.mobile.hybrid.router;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.garvorio.mobile.hybrid.EnvConstants;
import com.garvorio.mobile.hybrid.dto.BundleDto;
import com.garvorio.mobile.hybrid.dto.RouteDto;
import com.garvorio.mobile.hybrid.dto.Version;
import com.garvorio.mobile.hybrid.hotupdate.h5.DownloadWorker;
import com.garvorio.mobile.hybrid.hotupdate.h5.bean.UpdateUnit;
import com.garvorio.mobile.hybrid.hotupdate.h5.db.AppUpdateWithBundles;
import com.garvorio.mobile.hybrid.util.FileUtil;
import com.garvorio.mobile.hybrid.util.JsonUtil;
import com.garvorio.mobile.hybrid.util.MetaDataUtil;
import com.garvorio.mobile.hybrid.util.PackageUtil;
import com.garvorio.mobile.hybrid.util.StringUtil;
import com.garvorio.mobile.hybrid.util.VersionUtil;
import com.garvorio.mobile.hybrid.util.ZipUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RouterConfigHelper {

    /**
     * Set by fetchRouterConfig from the ENV_DEFAULT_CONTAINER meta-data entry; null when that
     * entry is empty or its class cannot be loaded, and cleared by reset.
     */
    public static Class defaultWebViewActvityClz;
    private static final String TAG = "RouterConfigHelper";

    /***
     * 文件路由配置文件
     */
    public static final String ROUTER = "config.json";
    /***
     * 所有资源文件的父目录
     */
    public static final String WWW = "webapp";

    public static final String ZIP_SUFFIX = ".zip";

    public static final String FILE_VERSION_JSON = "version.json";



    /**
     * Static and unsynchronized; reset replaces both lists with new empty ones, so anything
     * registered before a rollback has to register again.
     */
    private static List<RollbackListener> listeners = new ArrayList<>();
    private static List<BiConsumer<RouteDto>> consumers = new ArrayList<>();

    /***
     * 要实现 hybrid 框架的自定扩展，可以在这个回调中写处理逻辑
     */
    public static void registerComsumer(BiConsumer<RouteDto> consumer) {
        // Consumers are only called from getRouteConfigFromBundleFiles, so one registered after
        // that call sees no routes until it runs again.
        consumers.add(consumer);
    }


    /**
     * 回滚监听器
     */
    public static interface RollbackListener {
        /***
         * 配置文件回滚时调用
         */
        void rollback(Context context);
    }

    public static void addRollbackLisenter(RollbackListener listener) {
        listeners.add(listener);
    }

    public static interface BiConsumer<T> {
        void accept(T arg);
    }

    /**
     * Bundles read by the last getRouteConfigFromBundleFiles call; null before any call and after
     * reset.
     */
    private static List<BundleDto> mBundles;

    private static void reset() {
        defaultWebViewActvityClz = null;
        consumers = new ArrayList<>();
        listeners = new ArrayList<>();
        mBundles = null;
    }

    public static String getWorkingDir(Context context) {
        return FileUtil.getInternalPath(context, WWW);

    }

    /***
     * 首次安装或升级时从 asset 拷贝资源，否则解压已下载的热更新包
     *
     * @return true：资源已重新初始化或已更新
     */
    public static boolean checkBundleAsset(Context context) {
        // When the versions differ the whole folder is copied from assets, and any pending hot
        // update is not applied in this call.
        boolean hasUpdated = shouldInitRes(context);
        if (hasUpdated) {/*首次安装或者升级*/
            copyResFromAsset(context);
        } else {
            // A non-null result describes a downloaded update: the folder holding its package
            // files and the units it contains.
            AppUpdateWithBundles info = VersionUtil.checkUpdateInfo(context);
            if (info != null) {
                String packagesDir = info.getVersion().getFullFolderPath();
                List<UpdateUnit> updateList = info.getUpdateList();
                Map<String, String> version = new HashMap<>();
                String workingDir = getWorkingDir(context);
                File workingDirFile = new File(workingDir);
                for (UpdateUnit unit : updateList) {
                    String packageFilePath = DownloadWorker.getPackageFilePath(packagesDir, unit.getPackageName());
                    File packageFile = new File(packageFilePath);
                    // Units whose package file is missing are skipped; each archive found is
                    // unpacked as tgz straight over the working directory, overwriting files of
                    // the same name.
                    if (packageFile.exists()) {/*下载成功*/
                        ZipUtil.decompressTGZ(packageFile, workingDirFile);
                        version.put(unit.getPackageName(), unit.getPackageVersion());
                    }
                }
                // Set even when no package file was found, so the routes are rewritten whenever an
                // update record exists.
                hasUpdated = true;
                /*记录新版本的版本号*/
                String currVersion = info.getVersion().getToVersion();
                VersionUtil.setHotUpdateVersion(context, currVersion);
                String filePath = getWorkingDir(context) + File.separator + FILE_VERSION_JSON;
                String json = FileUtil.readFile(filePath);
                Version vo = JsonUtil.getObjByJson(json, Version.class);
                // Example: with dependencies {a: 1.0, b: 1.0} and only a's 1.1 package found,
                // version.json ends with the update's toVersion and {a: 1.1, b: 1.0}, since putAll
                // only adds or replaces found packages.
                vo.setVersion(currVersion);
                vo.getDependencies().putAll(version);
                saveDataToJsonFile(vo, filePath);
            }
        }
        return hasUpdated;
    }

    public static void fetchRouterConfig(Context context) {
        // Order matters: files must be copied or unpacked before the route files are read, and
        // hasUpdated tells the reader to rewrite them.
        boolean hasUpdated = RouterConfigHelper.checkBundleAsset(context);
        defaultWebViewActvityClz = getDefaultWebViewActvity(context);
        RouterConfigHelper.getRouteConfigFromBundleFiles(context, hasUpdated);
    }

    /***
     * baseUrl 为空时使用内部资源目录（带协议）作为 baseUrl
     */
    public static String getBaseURL(Context context, String baseUrl) {
        String workingDir;
        // A null or empty baseUrl falls back to the internal webapp path with its protocol prefix;
        // any other value is returned unchanged.
        if (baseUrl == null || baseUrl.length() == 0) {
            workingDir = FileUtil.getInternalPathWithProtocol(context, WWW);
        } else {
            workingDir = baseUrl;
        }
        return workingDir;
    }

    /**
     * Returns false when the file cannot be read or parsed, otherwise whether rewriteRouteConfig
     * changed and saved it.
     */
    public static boolean prepareRouterFile(String routerFilePath) {
        String routerDataJson = FileUtil.readFile(routerFilePath);
        if (null == routerDataJson) {
            return false;
        }

        BundleDto router = JsonUtil.getObjByJson(routerDataJson, BundleDto.class);
        if (null == router) {
            return false;
        }
        return rewriteRouteConfig(router, routerFilePath);
    }

    public static boolean getRouteConfigFromBundleFiles(Context context, boolean hasUpdated) {
        List<RouteDto> routes = new ArrayList<>();
        String workingDir = RouterConfigHelper.getWorkingDir(context);
        File dir = new File(workingDir);
        mBundles = new ArrayList<>();
        // Each subdirectory of the working directory is a bundle with its own config.json; plain
        // files are ignored, and the method returns false at the first bundle whose config is
        // missing or unparsable.
        for (File subDir : dir.listFiles()) {
            if (subDir.isDirectory()) {
                String configPath = subDir.getAbsolutePath() + File.separator + ROUTER;
                String routerDataJson = FileUtil.readFile(configPath);
                if (null == routerDataJson) {
                    return false;
                }
                BundleDto bundle = JsonUtil.getObjByJson(routerDataJson, BundleDto.class);
                if (null == bundle) {
                    return false;
                }
                // rewriteRouteConfig edits the bundle's route objects in place, so the rewritten
                // routes are also the ones kept in mBundles and passed to consumers.
                if (hasUpdated) {
                    rewriteRouteConfig(bundle, configPath);
                }
                mBundles.add(bundle);
                routes.addAll(bundle.getRoutes());
            }
        }
        // Every consumer sees every route with a non-null URL, one consumer after another in
        // registration order.
        for (BiConsumer<RouteDto> consumer : consumers) {
            for (RouteDto route : routes) {
                if (route.getUrl() != null) {
                    consumer.accept(route);
                }
            }
        }
        return true;
    }

    private static void copyResFromAsset(Context context) {/*首次安装或者升级*/
        String currVersion = PackageUtil.getVersionName(context);
        String internalPath = getWorkingDir(context);
        // The stored resource version is updated only after a successful copy, so a failed copy is
        // tried again at the next start.
        boolean unZipResult = FileUtil.copyFoldFromAsset(context.getAssets(), WWW, internalPath);
        if (unZipResult) {
            VersionUtil.setVersion(context, currVersion);
        } else {
            Log.e(TAG, "静态资源拷贝出错！");
        }
    }

    /***
     * @return true：首次安装或者升级
     */
    private static boolean shouldInitRes(Context context) {
        ///取当前设备静态文件版本
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        // The empty default on first install makes compareVersion return 1 for any non-empty
        // version name, which triggers the asset copy.
        String currVersion = settings.getString(VersionUtil.VERSION, "");

        ///取安装包的版本
        String packageVersion = PackageUtil.getVersionName(context);

        ///如果安装包的版本有变化则重新初始化H5包
        return RouterConfigHelper.compareVersion(packageVersion, currVersion) != 0;
    }

    /**
     * Compares dotted versions segment by segment as integers and returns 1, 0 or -1, or a plain
     * string compareTo result once a segment is not all digits. Example: 1.2.10 against 1.2.9
     * gives 1 at the third segment, and 1.2 against 1.2.0 gives -1 because the second has more
     * segments.
     */
    private static int compareVersion(String packageVersion, String currVersion) {
        if (packageVersion.equals(currVersion)) return 0;
        if ("".equals(packageVersion)) return -1;
        if ("".equals(currVersion)) return 1;

        String[] versionStrs_1 = packageVersion.split("\\.");
        String[] versionStrs_2 = currVersion.split("\\.");

        int length_1 = versionStrs_1.length;
        int length_2 = versionStrs_2.length;

        int currIndex = 0;

        for (; currIndex < length_1; currIndex++) {
            if (currIndex >= length_2) return 1;

            if (!versionStrs_1[currIndex].matches("\\d+") || !versionStrs_2[currIndex].matches("\\d+"))
                return packageVersion.compareTo(currVersion);

            if (Integer.parseInt(versionStrs_1[currIndex]) > Integer.parseInt(versionStrs_2[currIndex]))
                return 1;

            if (Integer.parseInt(versionStrs_1[currIndex]) < Integer.parseInt(versionStrs_2[currIndex]))
                return -1;
        }

        return currIndex == length_2 ? 0 : -1;
    }



    /**
     * <pre>
     *     调整路由配置中不以 /bundle名/ 开头的访问路径，并补全缺失的 remoteServer
     * </pre>
     */
    public static boolean rewriteRouteConfig(BundleDto bundleDto, String configPath) {
        boolean changed = false;
        /**路由地址或 remoteServer 有变化时，才重新保存路由配置文件*/
        if (bundleDto.getRoutes() != null) {
            String bundle = bundleDto.getName();
            String remoteServer = bundleDto.getRemoteServer();
            boolean urlChange = false;
            for (RouteDto route : bundleDto.getRoutes()) {
                // A URL already starting with /bundleName/ is kept; any other gets /bundleName
                // prefixed, a leading slash added if missing, and is passed through
                // RoutePath.trimQuery. Example: bundle shop with url list.html becomes
                // /shop/list.html before trimming.
                if (!route.getUrl().startsWith(File.separator + bundle + File.separator)) {
                    route.setUrl(RoutePath.trimQuery(File.separator + bundle + addUrlPrefixIfNeed(route.getUrl())));
                    urlChange = true;
                }
                // A route's own remoteServer wins; the bundle's value only fills empty ones.
                if (TextUtils.isEmpty(route.getRemoteServer()) && !TextUtils.isEmpty(remoteServer)) {
                    route.setRemoteServer(remoteServer);
                    urlChange = true;
                }
            }
            // The file is saved only when something changed, and the result reports whether that
            // save worked, not just whether routes changed.
            if (urlChange) {
                changed = saveDataToJsonFile(bundleDto, configPath);
            }
        }
        return changed;
    }

    /**
     * Returns null for a route without a URL, without a class name, or whose class cannot be
     * loaded.
     */
    public static Class getRouteClazz(RouteDto route) {
        String url = route.getUrl();
        if (url == null || url.length() == 0) {
            return null;
        }
        String clazz = route.getClazz();
        if (clazz != null && clazz.length() > 0) {
            Class<?> forName = null;
            try {
                forName = Class.forName(clazz);
            } catch (ClassNotFoundException e) {
                Log.i("", "无法找到路由配置的类：" + clazz + "，使用默认的类");
            }
            return forName;
        }
        return null;
    }

    private static String addUrlPrefixIfNeed(String url) {
        return url.startsWith("/") ? url : "/" + url;
    }

    /**
     * Any failure loading the class named in the meta-data is logged and yields null instead of
     * throwing.
     */
    private static Class getDefaultWebViewActvity(Context context) {
        String clazz = MetaDataUtil.readMetaDataFromApplication(context, "ENV_DEFAULT_CONTAINER");
        Class defaultClazz = null;
        try {
            if (!StringUtil.isEmpty(clazz)) {
                defaultClazz = Class.forName(clazz);
            }
        } catch (Exception e) {
            Log.e(TAG, "", e);
        }
        return defaultClazz;
    }

    /***
     * 保存数据到JSON文件
     *
     * @return true：保存成功
     */
    public static <T> boolean saveDataToJsonFile(T dataVo, String filePath) {
        File routerFile = new File(filePath);
        // Creates missing parent folders first; if that fails nothing is written.
        if (!routerFile.getParentFile().exists()) {
            if (!routerFile.getParentFile().mkdirs()) {
                Log.e(TAG, "Create router directory failed ！");
                return false;
            }
        }
        String configData = JsonUtil.getJsonByObj(dataVo);
        FileOutputStream fileOutputStream = null;
        try {
            // Opens in overwrite mode, so the file is replaced by the full UTF-8 JSON text; any
            // error returns false, and the stream is closed in every case.
            fileOutputStream = new FileOutputStream(routerFile, false);
            byte bytes[] = configData.getBytes(Charset.forName("UTF-8"));
            fileOutputStream.write(bytes, 0, bytes.length);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /***
     * @return true：备份成功
     */
    public static boolean backupsRoutes(Context context) {
        String bundlesDir = RouterConfigHelper.getWorkingDir(context);
        String backupsDir = FileUtil.getInternalPath(context, EnvConstants.KEY_BACKUPS_DIR);
        // Each step runs only if the one before succeeded: delete the KEY_BUNDLES_DIR folder,
        // clear the old backup, then copy the working directory into the backup folder.
        return FileUtil.delFiles(FileUtil.getInternalPath(context, EnvConstants.KEY_BUNDLES_DIR))//删除文件目录
                && FileUtil.delFiles(backupsDir) //删除备份目录
                && FileUtil.copyFiles(bundlesDir, backupsDir); //备份工作目录到备份目录
    }

    public static void rollbackRoutes(Context context) {
        String bundlesDir = RouterConfigHelper.getWorkingDir(context);
        String backupsDir = FileUtil.getInternalPath(context, EnvConstants.KEY_BACKUPS_DIR);
        ///删除文件目录
        FileUtil.delFiles(bundlesDir);
        ///恢复备份目录到文件目录
        FileUtil.copyFiles(backupsDir, bundlesDir);
        /** 清理和重置路由信息，再通知回滚监听器 */
        List<RollbackListener> temp = listeners;
        // The old listener list is kept in temp because reset swaps in a new empty one; each
        // listener is told once and must register again to hear later rollbacks.
        RouterConfigHelper.reset();
        for (RollbackListener listener : temp) {
            listener.rollback(context);
        }
    }

    /**
     * Returns the static list itself, so callers see later changes and reset to null.
     */
    public static List<BundleDto> getBundles() {
        return mBundles;
    }
}
