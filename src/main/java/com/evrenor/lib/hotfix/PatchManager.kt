/*
 * Keeps hot-fix patches in sync with the server and applies them by swapping static redirect
 * fields in app classes at runtime. reloadPatches first re-applies the patches recorded in shared
 * preferences for the current version name. It then asks the server for this version's patch list.
 * For each server entry, a matching local jar is loaded, or deleted if revoked; otherwise a
 * published patch runs through asynchronous steps (download, AES decrypt, MD5 check, copy to a
 * .jar, record, load), each handing its output file to the next through a callback. Shared state
 * is the list of loaded names, the lazily read patch records, and three cache directories whose
 * names carry the app version code.
 */
package com.evrenor.lib.hotfix

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ObjectUtils
import com.blankj.utilcode.util.SPUtils
import com.google.gson.Gson
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchedClassInfo
import com.meituan.robust.PatchesInfo
import com.brabenor.wpt.lib.http.BaseObserver
import com.brabenor.wpt.lib.http.HttpHelper
import com.brabenor.wpt.lib.http.HttpLogicError
import com.brabenor.wpt.util.ApplicationContextHolder
import dalvik.system.DexClassLoader
import io.reactivex.Completable
import io.reactivex.CompletableObserver
import io.reactivex.CompletableOnSubscribe
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.SingleOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.lang.reflect.Field
import java.security.MessageDigest
import java.util.Random
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.spec.SecretKeySpec
import okhttp3.OkHttpClient
import okhttp3.Request

object PatchManager {
    private const val TAG = "PatchManager"
    /**
     * Told the outcome of every load attempt made by loadPatch; while null, nobody is told.
     */
    private var listener: PatchCallback? = null
    /**
     * Every patch is expected to contain its PatchesInfo implementation under this one class name;
     * createPatch copies it into each Patch.
     */
    private var patchesInfoClassName = "com.brabenor.wpt.patch.PatchesInfoImpl"
    /**
     * One preference file per version code, so records written by another build are never read
     * here.
     */
    private val prefs = SPUtils.getInstance("PATCH_ROBUST_" + AppUtils.getAppVersionCode())
    /**
     * Downloaded, still-encrypted files are written here as "patch_<versionCode>_<patchVersion>".
     */
    private val patchDir =
        File(ApplicationContextHolder.getContext().cacheDir, "wpt_patch_" + AppUtils.getAppVersionCode())
    /**
     * Decrypted output goes here under the same file name as the downloaded file, so a repeated
     * download overwrites the earlier result.
     */
    private val tempDir = File(
        ApplicationContextHolder.getContext().cacheDir,
        "wpt_patch_temp" + AppUtils.getAppVersionCode()
    )
    /**
     * Final patch jars live here as "<patchVersion>.jar"; deleteLocalPatch searches this directory
     * by that name.
     */
    private val downloadDir =
        File(ApplicationContextHolder.getContext().cacheDir, "patch_" + AppUtils.getAppVersionCode())
    /**
     * Names of patches already applied in this process; loadPatch skips any name listed here, and
     * reloadPatches empties it.
     */
    private val loadedPatchNames = ArrayList<String>()
    /**
     * Null until getCachedPatches first reads the preferences, then reused for the rest of the
     * process.
     */
    private var cachedPatches: MutableList<Patch?>? = null

    /**
     * Runs on first access to the object, so every later file write already has its parent
     * directory.
     */
    init {
        if (!patchDir.exists()) {
            patchDir.mkdirs()
        }
        if (!tempDir.exists()) {
            tempDir.mkdirs()
        }
        if (!downloadDir.exists()) {
            downloadDir.mkdirs()
        }
    }

    /**
     * Builds the download report for one patch; "ns" gets a fresh 32-character random string on
     * every call.
     */
    @SuppressLint("CheckResult")
    private fun reportDownload(success: Boolean, patchId: Int, msg: String = "") {
        val params = HashMap<String, Any>().apply {
            put("type", "download")
            put("success", success)
            put("ns", randomString(32))
            put("patchId", patchId)
            put("msg", msg)
        }
        HttpHelper.createService(PatchApi::class.java)
            .reportPatchStatus(params)
            .compose(HttpHelper.transformer(false))
    }

    /**
     * Same shape as the download report but with type "active"; loadPatch calls it only when
     * report is true, which only the download path passes.
     */
    @SuppressLint("CheckResult")
    private fun reportActivation(success: Boolean, patchId: Int, msg: String = "") {
        val params = HashMap<String, Any>().apply {
            put("type", "active")
            put("success", success)
            put("patchId", patchId)
            put("msg", msg)
            put("ns", randomString(32))
        }
        HttpHelper.createService(PatchApi::class.java)
            .reportPatchStatus(params)
            .compose(HttpHelper.transformer(false))
    }

    /**
     * 优先加载本地保存好的补丁文件，本地没有时再下载补丁
     */
    private fun fetchPatch(patch: FetchPatchResult.FetchPatchBean) {
        // A true result means a local file existed, whether it was loaded or deleted as revoked,
        // and in both cases nothing is downloaded.
        if (!loadLocalPatch(patch)) {
            downloadPatch(patch)
        }
    }

    /**
     * 加载本地补丁，返回本地补丁文件是否存在
     */
    private fun loadLocalPatch(bean: FetchPatchResult.FetchPatchBean): Boolean {
        // Records are matched by name, which createPatch sets to the patch version as text
        // (version 7 gives "7"); null records from unreadable entries never match.
        val patch = getCachedPatches().firstOrNull { it?.name == bean.patchVersion.toString() }
        patch?.let {
            val patchFile = File(it.localPath)
            // A record whose file is gone yields false, so fetchPatch downloads the patch again.
            val exists = patchFile.exists()
            if (exists) {
                // A revoked patch loses both its jar and its record; exists is still true, so no
                // download follows.
                if (bean.patchStatus == "revoked") {
                    deleteLocalPatch(bean)
                    removePatchInfo(it)
                } else {
                    // The Patch is rebuilt from the server entry, so id and md5 come from the
                    // current server data rather than the stored record; it is loaded without a
                    // report.
                    val currentPatch = createPatch(bean, patchFile.absolutePath)
                    Log.d(TAG, "load patch " + currentPatch.name + " from local")
                    loadPatch(currentPatch)
                }
            }
            // Returning inside let leaves loadLocalPatch itself, so the final false is reached
            // only when no record matched.
            return exists
        }
        return false
    }

    /**
     * Only a successful load adds the name, so a failed patch is tried again the next time
     * loadPatch sees it.
     */
    private fun loadPatch(patch: Patch, report: Boolean = false) {
        if (loadedPatchNames.contains(patch.name)) {
            Log.d(TAG, "patch already loaded")
            return
        }
        val result = loadPatchClasses(patch)
        if (result.isSuccess) {
            loadedPatchNames.add(patch.name)
            listener?.onResult(true, patch)
            patch.isLoadSuccess = true
            if (report) {
                reportActivation(true, patch.id)
            }
        } else {
            listener?.onResult(false, patch)
            patch.isLoadSuccess = false
            if (report) {
                reportActivation(false, patch.id, result.msg.toString())
            }
        }
        Log.i(TAG, "加载补丁" + patch.name + if (result.isSuccess) "成功" else "失败")
    }

    private fun createPatch(bean: FetchPatchResult.FetchPatchBean, destPath: String): Patch {
        val patch = Patch()
        patch.id = bean.id
        patch.name = bean.patchVersion.toString()
        patch.localPath = destPath
        patch.patchesInfoImplClassFullName = patchesInfoClassName
        patch.md5 = bean.patchMD5
        patch.targetVersionName = AppUtils.getAppVersionName()
        Log.i(TAG, "增加了patch:$patch")
        return patch
    }

    /**
     * Each failure path sets isSuccess false with a message and returns; the success path leaves
     * the result as it was constructed.
     */
    private fun loadPatchClasses(patch: Patch): ApplyPatchResult {
        val result = ApplyPatchResult()
        try {
            val classLoader: ClassLoader? = try {
                // The optimized-dex directory is per version code and patch name; for example,
                // code 120 and patch "7" give "robust_patch_120_7".
                val dexOutputDir = ApplicationContextHolder.getContext().getDir(
                    "robust_patch_" + AppUtils.getAppVersionCode() + "_" + patch.name,
                    Context.MODE_PRIVATE
                )
                if (!dexOutputDir.exists()) {
                    dexOutputDir.mkdir()
                }
                Log.d(TAG, "patch localPath:" + patch.localPath)
                // The parent is this class's loader, and parent-first delegation means that
                // loading an original class name below returns the app's own class, whose static
                // field is then changed.
                DexClassLoader(
                    patch.localPath, dexOutputDir.absolutePath, null,
                    PatchManager::class.java.classLoader
                )
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
                result.isSuccess = false
                result.msg = throwable.message
                null
            }
            // The loader is null only when the try above threw, so this branch keeps the message
            // set there only if that message was null.
            if (classLoader == null) {
                Log.e(TAG, "classLoader is null!!")
                result.isSuccess = false
                result.msg = "classLoader is null!!"
                return result
            }
            // The PatchesInfo implementation must come from the patch jar; a missing class, a
            // failed construction or a failed cast all land in the catch.
            val patchesInfo = try {
                val patchInfoImplClazz = classLoader.loadClass(patch.patchesInfoImplClassFullName)
                patchInfoImplClazz.newInstance() as PatchesInfo
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
                Log.e(TAG, "patch failed:" + throwable.message)
                result.isSuccess = false
                result.msg = throwable.message
                null
            }
            if (patchesInfo == null) {
                Log.e(TAG, "patchesInfo is null, patch info:id = " + patch.name + ",md5 = " + patch.md5)
                result.isSuccess = false
                result.msg = "patchesInfo is null, patch info:id = " + patch.name + ",md5 = " + patch.md5
                return result
            }
            val patchedClasses: MutableList<PatchedClassInfo>? = patchesInfo.patchedClassesInfo
            // A PatchesInfo that lists no classes counts as a failed load.
            if (patchedClasses.isNullOrEmpty()) {
                Log.d(TAG, "没有找到需要修改的类信息！")
                result.isSuccess = false
                result.msg = "没有找到需要修改的类信息！"
                return result
            }
            // Problems with single classes are only logged and skipped; they never change the
            // result, so a load can report success with some classes left unpatched.
            for (patchedClazz in patchedClasses) {
                val srcClassName: String? = patchedClazz.patchedClassName
                val iClassName: String? = patchedClazz.patchClassName
                // Both the class to fix and the class that replaces its behaviour are needed; an
                // entry missing either is skipped.
                if (TextUtils.isEmpty(srcClassName) || TextUtils.isEmpty(iClassName)) {
                    Log.e(TAG, "patchedClasses or patchClassName is empty, patch info:id = " + patch.name + ",md5 = " + patch.md5)
                    continue
                }

                val originClass = try {
                    // Surrounding whitespace in the listed name is trimmed before lookup.
                    classLoader.loadClass(srcClassName!!.trim())
                } catch (e: ClassNotFoundException) {
                    e.printStackTrace()
                    Log.d(TAG, "没找到要修复的类:$srcClassName")
                    continue
                }
                val declaredFields: Array<Field> = originClass.declaredFields
                Log.d(TAG, "要修复的类 :$originClass")
                // Picks the first field whose type is ChangeQuickRedirect and that the class
                // declares itself, compared by canonical names.
                val changeQuickRedirectField = declaredFields.firstOrNull {
                    TextUtils.equals(it.type.canonicalName, ChangeQuickRedirect::class.java.canonicalName)
                            && TextUtils.equals(it.declaringClass.canonicalName, originClass.canonicalName)
                }
                if (changeQuickRedirectField == null) {
                    Log.e(TAG, "没有找到 changeQuickRedirectField 变量！patch:" + patch.name)
                    continue
                }
                try {
                    val patchClass = classLoader.loadClass(iClassName)
                    val patchObject = patchClass.newInstance()
                    changeQuickRedirectField.setAccessible(true)
                    // The null receiver means the field is static, so the patch object becomes
                    // what every use of the original class sees in that field.
                    changeQuickRedirectField.set(null, patchObject)
                    Log.d(TAG, "changeQuickRedirectField set success $iClassName")
                } catch (throwable: Throwable) {
                    Log.e(TAG, "patch $srcClassName" + "failed! " + throwable.message)
                    throwable.printStackTrace()
                }
            }
            Log.d(TAG, "patch finished ")
        } catch (e: Exception) {
            e.printStackTrace()
            result.isSuccess = false
            result.msg = e.message
        } catch (error: Throwable) {
            // 其余错误不做处理，直接返回当前结果
        }
        return result
    }

    /**
     * The server is queried by version name, while the local directories and preferences are keyed
     * by version code.
     */
    private fun checkRemotePatches() {
        val version = AppUtils.getAppVersionName()
        HttpHelper.createService(PatchApi::class.java)
            .fetchPatchList(mapOf("appVersion" to version))
            .compose(HttpHelper.transformer(false))
            .subscribe(object : BaseObserver<FetchPatchResult>() {
                override fun onSuccess(data: FetchPatchResult) {
                    // An empty response or an empty item list ends the check quietly, leaving
                    // locally loaded patches as they are.
                    if (ObjectUtils.isEmpty(data)) {
                        Log.i(TAG, "there is no patch data for $version")
                        return
                    }
                    val patches = data.items
                    if (ObjectUtils.isEmpty(patches)) {
                        Log.i(TAG, "there is no patch items for $version")
                        return
                    }
                    handleFetchedPatches(patches)
                }

                override fun onLogicError(e: HttpLogicError?) {
                    super.onLogicError(e)
                    Log.i(TAG, "check patch info error,code:" + e?.code)
                }
            })
    }

    /**
     * Each entry is handled on its own; local loads happen right away, while downloads run on
     * background threads and may finish in any order.
     */
    private fun handleFetchedPatches(patches: MutableList<FetchPatchResult.FetchPatchBean>) {
        patches.forEach {
            fetchPatch(it)
        }
    }

    /**
     * Streams the response body to patchDir and hands the file to callback; any non-200 code or
     * thrown error reports a failed download, and callback is not invoked, so the chain stops.
     */
    @SuppressLint("CheckResult")
    private fun downloadFile(url: String, bean: FetchPatchResult.FetchPatchBean, callback: (File) -> Unit) {
        Log.i(TAG, "开始下载补丁" + bean.patchVersion + "...")
        val httpClient = OkHttpClient()
        val request = Request.Builder()
            .url(url)
            .build()
        val cacheFile = File(
            patchDir,
            "patch_" + AppUtils.getAppVersionCode() + "_" + bean.patchVersion
        )
        // The blocking execute call runs on the IO scheduler, so the calling thread is never
        // blocked by the download.
        Completable.create(CompletableOnSubscribe { emitter ->
            val response = httpClient.newCall(request).execute()
            if (response.code() == 200) {
                val body = response.body()
                // Copies in 1 KB chunks until read returns -1, the end of the stream.
                body!!.byteStream().use { ins ->
                    FileOutputStream(cacheFile).use { stream ->
                        val buffer = ByteArray(1024)
                        while (true) {
                            val length = ins.read(buffer)
                            if (length == -1) {
                                break
                            }
                            stream.write(buffer, 0, length)
                        }
                    }
                }
                emitter.onComplete()
            } else {
                emitter.onError(RuntimeException("接口请求失败,code:" + response.code()))
            }
        }).subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(object : CompletableObserver {
                override fun onComplete() {
                    Log.i(
                        TAG,
                        "补丁下载完成，路径为：" + cacheFile.absolutePath + "，文件大小为:" + cacheFile.length()
                    )
                    // The next step starts before the success report is built.
                    callback(cacheFile)
                    reportDownload(true, bean.id)
                }

                override fun onError(e: Throwable) {
                    Log.i(TAG, "补丁下载失败,msg:" + e.message)
                    e.printStackTrace()
                    reportDownload(false, bean.id, e.message.toString())
                }

                override fun onSubscribe(d: Disposable) {

                }
            })
    }

    /**
     * Decrypts with AES in ECB mode with PKCS5 padding, the key being the UTF-8 bytes of a fixed
     * string; on failure only a log is written and callback never runs.
     */
    private fun decryptFile(data: File, callback: (File) -> Unit) {
        Log.i(TAG, "开始解密补丁...源文件路径为:" + data.absolutePath + "，文件大小为:" + data.length())
        Single.create(SingleOnSubscribe<File> { emitter ->
            FileInputStream(data).use { ins ->
                val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
                val keyBytes = "REPLACE_WITH_KEY".toByteArray(charset("utf-8"))
                val keySpec = SecretKeySpec(keyBytes, "AES")
                cipher.init(Cipher.DECRYPT_MODE, keySpec)
                CipherInputStream(ins, cipher).use { decryptIns ->
                    val tempFile = File(tempDir, data.name)
                    FileOutputStream(tempFile).use { fos ->
                        val buffer = ByteArray(1024)
                        while (true) {
                            val length = decryptIns.read(buffer)
                            if (length == -1) {
                                break
                            }
                            fos.write(buffer, 0, length)
                        }
                        Log.i(TAG, "解密完成，临时文件目录为：" + tempFile.absolutePath + "，文件大小为:" + tempFile.length())
                        // Emitted once the read loop has reached the end of the decrypted stream.
                        emitter.onSuccess(tempFile)
                    }
                }
            }
        })
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(object : SingleObserver<File> {
                override fun onSuccess(t: File) {
                    callback(t)
                }

                override fun onSubscribe(d: Disposable) {

                }

                override fun onError(e: Throwable) {
                    Log.i(TAG, "解密补丁失败,msg:" + e.message)
                    e.printStackTrace()
                }
            })
    }

    /**
     * Hashes the decrypted file with MD5 and continues only when the hex text equals the server's
     * patchMD5; a mismatch logs both values and ends the chain.
     */
    private fun verifyPatch(data: File, patchInfo: FetchPatchResult.FetchPatchBean, callback: (File) -> Unit) {
        Log.i(TAG, "开始验证补丁...")
        Single.create(SingleOnSubscribe<File> { emitter ->
            val digest = MessageDigest.getInstance("MD5")
            FileInputStream(data).use { fis ->
                val buffer = ByteArray(1024)
                var len: Int = -1
                // The loop ends when read returns 0 or -1.
                while (fis.read(buffer).also { len = it } > 0) {
                    digest.update(buffer, 0, len)
                }
                val sb = StringBuilder()
                val bytes = digest.digest()
                for (b in bytes) {
                    // Each byte becomes two lowercase hex digits; 0x0A gives "a", which the check
                    // below pads to "0a". The comparison with the server value is therefore
                    // case-sensitive.
                    val str = Integer.toHexString(0xFF and b.toInt())
                    if (str.length < 2) {
                        sb.append(0)
                    }
                    sb.append(str)
                }
                val fileMD5 = sb.toString()
                if (ObjectUtils.equals(patchInfo.patchMD5, fileMD5)) {
                    Log.i(TAG, "验证补丁成功")
                    emitter.onSuccess(data)
                } else {
                    val msg = "服务端md5:${patchInfo.patchMD5},本地md5:$fileMD5"
                    Log.e(TAG, msg)
                    emitter.onError(RuntimeException(msg))
                }
            }
        })
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(object : SingleObserver<File> {
                override fun onSuccess(t: File) {
                    callback(t)
                }

                override fun onSubscribe(d: Disposable) {

                }

                override fun onError(e: Throwable) {
                    Log.i(TAG, "验证补丁失败,msg:" + e.message)
                    e.printStackTrace()
                }
            })
    }

    /**
     * Copies the verified file to downloadDir as "<name>.jar" and delivers it on the main thread,
     * so saving and loading the patch happen there.
     */
    private fun copyPatchToJar(sourceFile: File, name: String, callback: (File) -> Unit) {
        Single.create(SingleOnSubscribe<File> { emitter ->
            val cacheFile = File(downloadDir.absolutePath + File.separator + name + ".jar")
            FileInputStream(sourceFile).use { ins ->
                FileOutputStream(cacheFile).use { stream ->
                    val buffer = ByteArray(1024)
                    while (true) {
                        val length = ins.read(buffer)
                        // Stops on 0 as well as -1.
                        if (length <= 0) {
                            break
                        }
                        stream.write(buffer, 0, length)
                    }
                }
            }
            emitter.onSuccess(cacheFile)
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<File> {
                override fun onSuccess(distFile: File) {
                    Log.i(TAG, "复制到私有目录，路径：" + distFile.absolutePath)
                    callback(distFile)
                }

                override fun onSubscribe(d: Disposable) {

                }

                override fun onError(e: Throwable) {
                    Log.i(TAG, "复制补丁失败,msg:" + e.message)
                    e.printStackTrace()
                }
            })
    }

    /**
     * Public entry point. Clearing the loaded names lets every stored patch be applied again, but
     * only those built for the current version name whose jar still exists; the remote check then
     * runs, and loadPatch skips names loaded here.
     */
    fun reloadPatches() {
        loadedPatchNames.clear()
        val patches = getCachedPatches()
        for (patch in patches) {
            if (patch != null) {
                if (patch.targetVersionName == AppUtils.getAppVersionName() && File(patch.localPath).exists()) {
                    Log.i(TAG, "load local patch,patch info:" + patch)
                    loadPatch(patch)
                }
            }
        }
        checkRemotePatches()
    }

    /**
     * Each character is drawn uniformly from the 62 letters and digits, since nextInt(62) returns
     * an index from 0 to 61.
     */
    private fun randomString(len: Int): String {
        val r = Random()
        val sb = StringBuffer()
        repeat(len) {
            sb.append("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"[r.nextInt(62)])
        }
        return sb.toString()
    }

    /**
     * The first call reads the preferences; every later call returns that same list, so records
     * saved or removed afterwards appear only after the process restarts.
     */
    private fun getCachedPatches(): MutableList<Patch?> {
        return cachedPatches ?: readPatchInfo().also { cachedPatches = it }
    }

    /**
     * Appends the patch as JSON after the stored text, joined by "#@#"; stored "A" plus new record
     * B becomes "A#@#B". Synchronized so concurrent saves do not lose each other's records.
     */
    @Synchronized
    private fun savePatchInfo(patch: Patch) {
        val patches: String? = prefs.getString("PATCH_KEY")
        var insertIntoPatches: String = Gson().toJson(patch, Patch::class.java)
        if (ObjectUtils.isNotEmpty(patches)) {
            insertIntoPatches = patches + "#@#" + insertIntoPatches
        }
        Log.i(TAG, "insertInfo:$insertIntoPatches")
        prefs.put("PATCH_KEY", insertIntoPatches)
    }

    /**
     * Removes the exact JSON text of the given Patch. With several records stored, the text
     * removed is "#@#" followed by that JSON; with one, the JSON alone is removed, leaving an
     * empty string.
     */
    @Synchronized
    private fun removePatchInfo(patch: Patch) {
        val patches: String? = prefs.getString("PATCH_KEY")
        val deleteInfo: String = Gson().toJson(patch, Patch::class.java)
        var removeFromPatches = if (ObjectUtils.isNotEmpty(patches)) {
            if (patches!!.contains("#@#")) {
                patches.replace("#@#$deleteInfo", "")
            } else {
                patches.replace(deleteInfo, "")
            }
        } else {
            ""
        }
        Log.i(TAG, "deleteInfo:$removeFromPatches")
        prefs.put("PATCH_KEY", removeFromPatches)
    }

    /**
     * A patch is downloadable only when its status is exactly "published" and it carries a URL.
     */
    private fun isPublished(patch: FetchPatchResult.FetchPatchBean): Boolean {
        return "published" == patch.patchStatus && ObjectUtils.isNotEmpty(patch.patchUrl)
    }

    /**
     * Entries that are not published, such as revoked ones with no local file, are ignored.
     */
    private fun downloadPatch(patch: FetchPatchResult.FetchPatchBean) {
        if (!isPublished(patch)) {
            return
        }

        val patchUrl = patch.patchUrl
        // Each step calls the next only on success, so any failure stops the chain at that step.
        downloadFile(patchUrl, patch) { toDecryptFile ->
            decryptFile(toDecryptFile) { toVerifyFile ->
                verifyPatch(toVerifyFile, patch) { tempFile ->
                    copyPatchToJar(tempFile, patch.patchVersion.toString()) { patchFile ->
                        tempFile.delete()
                        // The recorded path is the final jar in downloadDir, the same path that
                        // loadLocalPatch and reloadPatches later open.
                        val tempPatch = createPatch(patch, patchFile.absolutePath)
                        // The record is written before loading, so the patch is picked up from
                        // preferences on the next launch even if this load fails.
                        savePatchInfo(tempPatch)
                        Log.i(TAG, "load patch " + tempPatch.name + " from remote")
                        loadPatch(tempPatch, true)
                    }
                }
            }
        }
    }

    /**
     * 补丁信息以 #@# 分隔保存，无法解析的条目记为 null
     */
    private fun readPatchInfo(): MutableList<Patch?> {
        val patches: String? = prefs.getString("PATCH_KEY")
        return if (ObjectUtils.isNotEmpty(patches)) {
            val result = ArrayList<Patch?>()
            // Entries are split on the same separator that savePatchInfo writes; text that Gson
            // cannot parse becomes null instead of stopping the read.
            val items: List<String> = patches!!.split("#@#")
            for (item in items) {
                val patch = runCatching { Gson().fromJson(item, Patch::class.java) }.getOrNull()
                result.add(patch)
            }
            result
        } else {
            ArrayList()
        }
    }

    private fun deleteLocalPatch(patch: FetchPatchResult.FetchPatchBean) {
        // Deletes every file named "<patchVersion>.jar" and logs whether each deletion succeeded.
        downloadDir.listFiles().forEach {
            if (ObjectUtils.equals(it.name, patch.patchVersion.toString() + ".jar")) {
                val delete = it.delete()
                Log.i(TAG, "删除补丁" + it.name + ':' + if (delete) "成功" else "失败")
            }
        }
    }
}
