// Build step run by exec-maven-plugin before compiling (JEP 330 source-file program).
// 1. Unpacks the classes of every AAR dependency into target/classes (test-only AARs into target/test-classes).
// 2. Rewrites the AARs' resources into what Debian's aapt v1 reads and links them with src/main/res into the
//    R classes (target/generated-sources/r) and target/app.ap_.
// 3. Generates the kotlinx.android.synthetic view properties from src/main/res/layout*.
// 4. Copies src/main/java minus the pom's exclude list into target/src-main, the folder that is compiled.
// 5. Writes com/android/tools/test_config.properties so that Robolectric loads the app from target/app.ap_.
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class BuildPrep {
    /**
     * Both are set once at the start of main from the first argument and read by every helper that
     * builds a path; all generated output goes under target.
     */
    static Path base, target;

    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        target = base.resolve("target");
        List<Path> aars = readList(target.resolve("aars.txt"));
        List<Path> testAars = readList(target.resolve("test-aars.txt"));
        // An AAR listed in both files is removed from the test list, so its classes are unpacked
        // only into target/classes and not copied a second time into target/test-classes.
        testAars.removeAll(aars);
        String frameworkRes = args[1];
        String[] extraPackages = args[2].trim().split("[\\s,]+");
        List<String> excludes = Arrays.stream(args.length > 3 ? args[3].split("\\s+") : new String[0])
                .map(String::trim).filter(s -> !s.isEmpty()).collect(Collectors.toList());

        Path classes = Files.createDirectories(target.resolve("classes"));
        Path testClasses = Files.createDirectories(target.resolve("test-classes"));
        // The set of attribute names the framework jar defines decides later which android:
        // attributes, style items and styleable entries survive the resource rewrite.
        Set<String> knownAttrs = frameworkAttrs(frameworkRes);
        List<Path> resDirs = new ArrayList<>();
        Set<String> packages = new TreeSet<>(Arrays.asList(extraPackages));
        for (Path aar : aars) {
            Path dir = unpack(aar);
            copyClasses(dir, classes);
            Path res = dir.resolve("res");
            // Only AARs that have a res folder and are not marked symbol-free by an empty R.txt
            // contribute a resource folder and an extra R package.
            if (Files.isDirectory(res) && hasSymbols(dir)) {
                resDirs.add(fixResources(dir, knownAttrs));
                packages.add(manifestPackage(dir.resolve("AndroidManifest.xml")));
            }
        }
        for (Path aar : testAars) copyClasses(unpack(aar), testClasses);
        packages.remove("");
        // This is the package that test_config.properties names as the custom package, so it is
        // kept out of the extra-packages list.
        packages.remove("com.cyrolix.master.client");

        // A debug build (-Dapp.debuggable=true) marks the application debuggable, as Android's debug variant does.
        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        // The source manifest is never modified; a debug build writes an edited copy under target,
        // and from then on `manifest` points at that copy for aapt and for the test config.
        if (Boolean.getBoolean("app.debuggable")) {
            String text = Files.readString(manifest).replaceFirst("<application", "<application android:debuggable=\"true\"");
            manifest = Files.writeString(target.resolve("AndroidManifest.xml"), text);
        }
        Path rDir = target.resolve("generated-sources/r");
        deleteTree(rDir);
        Files.createDirectories(rDir);
        // `-m` with `-J` writes R.java under package folders, and `--auto-add-overlay` lets the
        // later `-S` folders add resources that the first one does not declare.
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", manifest.toString(),
                "-S", base.resolve("src/main/res").toString()));
        // aapt gives the earliest `-S` folder precedence, so src/main/res overrides any AAR
        // resource of the same name.
        for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
        if (Files.isDirectory(base.resolve("src/main/assets"))) {
            cmd.add("-A"); cmd.add(base.resolve("src/main/assets").toString());
        }
        cmd.addAll(Arrays.asList("-I", frameworkRes, "-J", rDir.toString(),
                "-F", target.resolve("app.ap_").toString(), "--extra-packages", String.join(":", packages)));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // A nonzero aapt exit stops the build before synthetics or sources are produced; aapt's
        // own output is already on the console through inheritIO.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        generateSynthetics(target.resolve("generated-sources/synthetic"));
        copySources(base.resolve("src/main/java"), target.resolve("src-main"), excludes);

        // Writing into target/classes puts the properties file on the test runtime classpath as
        // the resource com/android/tools/test_config.properties.
        Path config = Files.createDirectories(classes.resolve("com/android/tools"));
        Files.writeString(config.resolve("test_config.properties"),
                "android_resource_apk=" + target.resolve("app.ap_") + "\n"
                        + "android_merged_manifest=" + manifest + "\n"
                        + "android_custom_package=com.cyrolix.master.client\n");
    }

    /**
     * A missing or blank list file yields an empty mutable list, so the caller can still call
     * removeAll on it.
     */
    static List<Path> readList(Path file) throws IOException {
        if (!Files.exists(file)) return new ArrayList<>();
        String text = Files.readString(file).trim();
        if (text.isEmpty()) return new ArrayList<>();
        return Arrays.stream(text.split(File.pathSeparator)).map(Paths::get).collect(Collectors.toList());
    }

    /**
     * An AAR unpacks to target/aars/NAME with the .aar suffix dropped; the stamp file is created
     * only after a complete unzip, so an interrupted run is redone from a cleared folder.
     */
    static Path unpack(Path aar) throws IOException {
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        Path dir = target.resolve("aars/" + name);
        Path stamp = dir.resolve(".unpacked");
        if (Files.exists(stamp)) return dir;
        deleteTree(dir);
        unzip(aar, dir, e -> true);
        Files.createFile(stamp);
        return dir;
    }

    /**
     * Collects classes.jar plus every jar under libs and merges them all into one output tree;
     * later jars overwrite entries of the same name.
     */
    static void copyClasses(Path dir, Path out) throws IOException {
        List<Path> jars = new ArrayList<>();
        if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
        if (Files.isDirectory(dir.resolve("libs"))) {
            try (Stream<Path> s = Files.list(dir.resolve("libs"))) {
                s.filter(f -> f.toString().endsWith(".jar")).forEach(jars::add);
            }
        }
        for (Path jar : jars) {
            // By operator precedence, entries outside META-INF are kept unless they are
            // module-info.class, and inside META-INF only *.kotlin_module files and services
            // registrations are kept, so multi-release copies and signatures never reach the
            // classes folder.
            unzip(jar, out, e -> !e.startsWith("META-INF/versions/") && !e.endsWith("module-info.class")
                    && !e.startsWith("META-INF/") || e.endsWith(".kotlin_module") || e.startsWith("META-INF/services/"));
        }
    }

    interface EntryFilter { boolean accept(String name); }

    static void unzip(Path zip, Path out, EntryFilter filter) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            ZipEntry e;
            while ((e = in.getNextEntry()) != null) {
                if (e.isDirectory() || !filter.accept(e.getName())) continue;
                // Normalizing first means an entry such as ../x resolves outside `out` and is
                // skipped.
                Path f = out.resolve(e.getName()).normalize();
                if (!f.startsWith(out)) continue;
                Files.createDirectories(f.getParent());
                // The stream is positioned at the current entry, so copy reads just that entry's
                // bytes.
                Files.copy(in, f, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /**
     * A missing R.txt counts as having symbols; only an R.txt that exists and is zero bytes marks
     * an AAR without resources.
     */
    static boolean hasSymbols(Path dir) throws IOException {
        Path r = dir.resolve("R.txt");
        return !Files.exists(r) || Files.size(r) > 0;
    }

    /**
     * Returns the first package attribute in the manifest text, or an empty string when none is
     * found.
     */
    static String manifestPackage(Path manifest) throws IOException {
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : "";
    }

    static Set<String> frameworkAttrs(String frameworkRes) throws Exception {
        // Error output is merged into the dump so the pipe cannot fill and block; each line adds
        // at most its first android:attr/NAME name.
        Process p = new ProcessBuilder("aapt", "dump", "resources", frameworkRes).redirectErrorStream(true).start();
        Set<String> attrs = new HashSet<>();
        Pattern attr = Pattern.compile("android:attr/(\\w+)");
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = r.readLine()) != null) {
                Matcher m = attr.matcher(line);
                if (m.find()) attrs.add(m.group(1));
            }
        }
        p.waitFor();
        return attrs;
    }

    static final Pattern NEW_API_DIR = Pattern.compile(".*-v(\\d+)(-.*)?$");
    static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>([^<]*)</macro>");
    static final Pattern MACRO_REF = Pattern.compile("@macro/([\\w.]+)");
    static final Pattern ANDROID_ATTR = Pattern.compile("\\s+android:(\\w+)=\"[^\"]*\"");
    static final Pattern STYLE_ITEM = Pattern.compile("\\s*<item\\s+name=\"android:(\\w+)\"[^>]*>[^<]*</item>");
    static final Pattern STYLEABLE = Pattern.compile("(?s)<declare-styleable[^>]*>.*?</declare-styleable>");
    static final Pattern STYLEABLE_ANDROID_ATTR = Pattern.compile("<attr\\s+[^>]*?name=\"android:(\\w+)\"[^>]*?/>");
    static final Pattern PERCENT_DIMEN = Pattern.compile("<dimen\\s+name=\"([^\"]+)\"\\s*>([^<]*%)</dimen>");

    /** Copies an AAR's res folder into res-fixed, rewritten into the syntax aapt v1 reads. */
    static Path fixResources(Path dir, Set<String> knownAttrs) throws IOException {
        Path in = dir.resolve("res"), out = dir.resolve("res-fixed");
        // The .fixed stamp means the rewrite runs once per unpacked AAR; deleting it (or the aars
        // folder) is needed for a changed framework jar to take effect.
        if (Files.exists(dir.resolve(".fixed"))) return out;
        deleteTree(out);
        Map<String, String> macros = new HashMap<>();
        List<Path> files;
        try (Stream<Path> s = Files.walk(in)) { files = s.filter(Files::isRegularFile).collect(Collectors.toList()); }
        for (Path f : files) {
            // Macros are gathered from every values* folder before any file is rewritten, because
            // a reference may sit in a different file or folder than its definition; a repeated
            // name keeps the last one read.
            if (f.getParent().getFileName().toString().startsWith("values") && f.toString().endsWith(".xml")) {
                Matcher m = MACRO.matcher(Files.readString(f));
                while (m.find()) macros.put(m.group(1), m.group(2).trim());
            }
        }
        for (Path f : files) {
            String folder = f.getParent().getFileName().toString();
            Matcher api = NEW_API_DIR.matcher(folder);
            // Folders qualified for API 30 or higher, e.g. values-v31 or drawable-v30-night, are
            // left out entirely; values-v29 is still copied.
            if (api.matches() && Integer.parseInt(api.group(1)) >= 30) continue;
            Path o = out.resolve(in.relativize(f));
            Files.createDirectories(o.getParent());
            // Non-XML files such as images are copied byte for byte.
            if (!f.toString().endsWith(".xml")) { Files.copy(f, o, StandardCopyOption.REPLACE_EXISTING); continue; }
            String text = Files.readString(f);
            text = expandMacros(text, macros);
            if (folder.startsWith("values")) {
                // Definitions are dropped only after all references were expanded by the line
                // above.
                text = MACRO.matcher(text).replaceAll("");
                text = text.replaceAll("<id\\s+name=", "<item type=\"id\" name=");
                // `<id name="a" />` becomes `<item type="id" name="a"/>`; the regex only folds the
                // whitespace before the self-closing end.
                text = text.replaceAll("(<item type=\"id\" name=\"[^\"]+\")\\s*/>", "$1/>");
                // A dimen whose value ends in %, e.g. `<dimen name="w">50%</dimen>`, becomes
                // `<item name="w" type="dimen">50%</item>`.
                text = PERCENT_DIMEN.matcher(text).replaceAll("<item name=\"$1\" type=\"dimen\">$2</item>");
                text = fixStyleables(text, knownAttrs);
                // A style item on an android: attribute stays only if the framework knows that
                // name; otherwise the whole item element, with its leading whitespace, is removed.
                Matcher m = STYLE_ITEM.matcher(text);
                StringBuffer sb = new StringBuffer();
                while (m.find()) m.appendReplacement(sb, knownAttrs.contains(m.group(1)) ? Matcher.quoteReplacement(m.group()) : "");
                m.appendTail(sb);
                text = sb.toString();
            } else {
                // In non-values XML each android:NAME="…" attribute whose NAME the framework lacks
                // is cut out together with its leading whitespace.
                Matcher m = ANDROID_ATTR.matcher(text);
                StringBuffer sb = new StringBuffer();
                while (m.find()) m.appendReplacement(sb, knownAttrs.contains(m.group(1)) ? Matcher.quoteReplacement(m.group()) : "");
                m.appendTail(sb);
                text = sb.toString();
                // In layouts every @id/ reference becomes @+id/, so an id first used by reference
                // is still declared.
                if (folder.startsWith("layout")) text = text.replace("\"@id/", "\"@+id/");
            }
            Files.writeString(o, text);
        }
        Files.createFile(dir.resolve(".fixed"));
        return out;
    }

    private static String expandMacros(String text, Map<String, String> macros) {
        Matcher m = MACRO_REF.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String v = macros.get(m.group(1));
            m.appendReplacement(sb, Matcher.quoteReplacement(v == null ? m.group() : expandMacros(v, macros)));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /**
     * Rewrites each declare-styleable block separately, so the `seen` set is per block: a repeated
     * android: attribute is dropped, a known one becomes a bare reference, and an unknown one,
     * e.g. android:foo, becomes `<attr name="android_foo" format="float"/>`.
     */
    static String fixStyleables(String text, Set<String> knownAttrs) {
        Matcher m = STYLEABLE.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            Set<String> seen = new HashSet<>();
            Matcher a = STYLEABLE_ANDROID_ATTR.matcher(m.group());
            StringBuffer inner = new StringBuffer();
            while (a.find()) {
                String name = a.group(1), repl;
                if (!seen.add(name)) repl = "";
                else if (knownAttrs.contains(name)) repl = "<attr name=\"android:" + name + "\"/>";
                else repl = "<attr name=\"android_" + name + "\" format=\"float\"/>";
                a.appendReplacement(inner, Matcher.quoteReplacement(repl));
            }
            a.appendTail(inner);
            m.appendReplacement(sb, Matcher.quoteReplacement(inner.toString()));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /**
     * Group 1 is the tag name and group 2 its attribute list; only quoted attribute values match.
     */
    static final Pattern VIEW = Pattern.compile("<([\\w.]+)((?:\\s+[\\w:]+\\s*=\\s*\"[^\"]*\")*)\\s*/?>");
    static final Pattern ID = Pattern.compile("android:id\\s*=\\s*\"@\\+?id/(\\w+)\"");

    /** kotlinx.android.synthetic.main.NAME (Activity, Fragment, Dialog) and .view (View) for every layout. */
    static void generateSynthetics(Path out) throws IOException {
        deleteTree(out);
        Path res = base.resolve("src/main/res");
        if (!Files.isDirectory(res)) return;
        Map<String, Map<String, String>> layouts = new TreeMap<>();
        try (Stream<Path> s = Files.walk(res, 2)) {
            for (Path f : s.filter(x -> x.getParent().getFileName().toString().startsWith("layout")
                    && x.toString().endsWith(".xml")).collect(Collectors.toList())) {
                String name = f.getFileName().toString().replace(".xml", "");
                Map<String, String> ids = layouts.computeIfAbsent(name, k -> new TreeMap<>());
                Matcher m = VIEW.matcher(Files.readString(f));
                while (m.find()) {
                    Matcher id = ID.matcher(m.group(2));
                    // The first class seen for an id is kept, so an id reused in a layout keeps
                    // the view type of its first match.
                    if (id.find()) ids.putIfAbsent(id.group(1), viewClass(m.group(1)));
                }
            }
        }
        // For a layout activity_main with TextView id title, the main file gets `val
        // android.app.Activity.title: android.widget.TextView get() =
        // findViewById<android.view.View>(…R.id.title) as android.widget.TextView` and like lines
        // for Fragment and Dialog.
        for (Map.Entry<String, Map<String, String>> layout : layouts.entrySet()) {
            String pkg = "kotlinx.android.synthetic.main." + layout.getKey();
            StringBuilder main = new StringBuilder("@file:Suppress(\"UNCHECKED_CAST\")\npackage " + pkg + "\n\n");
            StringBuilder view = new StringBuilder("package " + pkg + ".view\n\n");
            for (Map.Entry<String, String> id : layout.getValue().entrySet()) {
                String n = id.getKey(), t = id.getValue(), r = "com.cyrolix.master.client.R.id." + n;
                main.append("val android.app.Activity.").append(n).append(": ").append(t)
                        .append(" get() = findViewById<android.view.View>(").append(r).append(") as ").append(t).append("\n");
                main.append("val androidx.fragment.app.Fragment.").append(n).append(": ").append(t)
                        .append(" get() = view!!.findViewById<android.view.View>(").append(r).append(") as ").append(t).append("\n");
                main.append("val android.app.Dialog.").append(n).append(": ").append(t)
                        .append(" get() = findViewById<android.view.View>(").append(r).append(") as ").append(t).append("\n");
                view.append("val android.view.View.").append(n).append(": ").append(t)
                        .append(" get() = findViewById<android.view.View>(").append(r).append(") as ").append(t).append("\n");
            }
            Path dir = Files.createDirectories(out.resolve(pkg.replace('.', '/')));
            Files.writeString(dir.resolve(layout.getKey() + ".kt"), main);
            Files.createDirectories(dir.resolve("view"));
            Files.writeString(dir.resolve("view/" + layout.getKey() + ".kt"), view);
        }
    }

    /**
     * Dotted tags are taken as full class names; include, merge and fragment fall back to View,
     * and any other plain tag is assumed to be in android.widget.
     */
    static String viewClass(String tag) {
        if (tag.contains(".")) return tag;
        switch (tag) {
            case "View": case "ViewStub": case "SurfaceView": case "TextureView": case "ViewGroup": return "android.view." + tag;
            case "WebView": return "android.webkit.WebView";
            case "include": case "merge": case "fragment": return "android.view.View";
            default: return "android.widget." + tag;
        }
    }

    static void copySources(Path from, Path to, List<String> excludes) throws IOException {
        deleteTree(to);
        List<PathMatcher> matchers = excludes.stream()
                .map(g -> FileSystems.getDefault().getPathMatcher("glob:" + g)).collect(Collectors.toList());
        try (Stream<Path> s = Files.walk(from)) {
            for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                Path rel = from.relativize(f);
                if (matchers.stream().anyMatch(m -> m.matches(rel))) continue;
                Path o = to.resolve(rel);
                Files.createDirectories(o.getParent());
                Files.copy(f, o);
            }
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse order sorts children after their parents, so each folder is already empty
            // when it is deleted.
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }
}
