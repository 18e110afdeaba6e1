/*
 * Prepares Android resources for a plain JVM build in one run of main. It unpacks AAR libraries,
 * rewrites resource XML that the installed aapt rejects, builds a small extra framework package,
 * runs aapt package once, then writes per-library R classes and a Robolectric properties file.
 * Every setting arrives as a key=value argument into the shared OPT map, read through the two opt
 * helpers. Two stamp files, aar.stamp and fwext/stamp, let later runs skip the unpacking and the
 * framework package when their inputs look unchanged; aapt itself runs on every call. Unpacking
 * must come first, since the aapt command lists the work/aar directories it leaves behind.
 */
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Android build steps that plain Maven lacks, run by exec-maven-plugin in generate-sources as a
 * JDK single-file program (java AndroidResources.java key=value ...):
 *
 * 1. unpacks every AAR that maven-dependency-plugin copied: the classes (classes.jar, libs/*.jar)
 *    straight into target/classes (test-scope AARs into target/test-classes), so that kotlinc,
 *    javac and surefire see them; res/, assets/, AndroidManifest.xml, R.txt into work/aar/NAME;
 * 2. rewrites the AAR resources that Debian's aapt 10 cannot read (aapt2-only syntax);
 * 3. builds a tiny "framework extension" package holding the public framework resources of API
 *    30+ (android:lStar, @android:color/system_*, ...) with their real ids, read from the
 *    android-all jar, since framework-res.apk from Debian is API 29;
 * 4. runs aapt once: R.java for the app and for every library package, and the resource apk;
 * 5. writes com/android/tools/test_config.properties for Robolectric.
 */
public class AndroidResources {
  /**
   * Arguments of main in the order first given; a key repeated on the command line keeps its
   * position but takes its last value.
   */
  static final Map<String, String> OPT = new LinkedHashMap<>();

  /**
   * Required argument: an absent key and an empty value (key=) both fail with a message naming the
   * key.
   */
  static String opt(String key) {
    String v = OPT.get(key);
    if (v == null || v.isEmpty()) throw new IllegalArgumentException("missing argument " + key + "=...");
    return v;
  }

  /**
   * Optional argument: an empty value counts as absent and yields dflt, which may itself be null.
   */
  static String opt(String key, String dflt) {
    String v = OPT.get(key);
    return v == null || v.isEmpty() ? dflt : v;
  }

  public static void main(String[] args) throws Exception {
    for (String a : args) {
      // Splits at the first '=', so a value may contain '='; for example a=b=c stores key a with
      // value b=c.
      int i = a.indexOf('=');
      OPT.put(a.substring(0, i), a.substring(i + 1));
    }
    long t0 = System.currentTimeMillis();
    // Without an aapt argument the bare command name is used, which ProcessBuilder looks up on
    // PATH.
    String aapt = opt("aapt", "aapt");
    // Fails with an install hint before any directory is created or cleared.
    checkAapt(aapt);
    Path work = Paths.get(opt("work"));
    Files.createDirectories(work);

    // 1 + 2: AARs
    List<Path> mainAars = listAars(Paths.get(opt("aars")));
    // Without testAars the default names a sibling of aars with -none appended; listAars turns a
    // directory that does not exist into an empty list.
    List<Path> testAars = listAars(Paths.get(opt("testAars", opt("aars") + "-none")));
    Path aarDir = work.resolve("aar");
    // The fingerprint lists each AAR's path, size and modification time. An added, removed,
    // replaced or touched AAR changes it and forces a full re-unpack, while an equal one skips
    // both unpacking and rewriting.
    String fingerprint = fingerprint(mainAars, testAars);
    Path stamp = work.resolve("aar.stamp");
    if (!Files.exists(stamp) || !Files.readString(stamp).equals(fingerprint)) {
      // Clearing the directory first keeps the res/, assets and R.txt of a removed library from
      // reaching the aapt command.
      deleteTree(aarDir);
      Files.createDirectories(aarDir);
      // the classes of a previous AAR set (another version, a dropped library) must not linger
      Path unpacked = work.resolve("aar-classes.list");
      if (Files.exists(unpacked)) {
        // Deletes each class file that the previous unpack recorded; the directories it created
        // stay.
        for (String f : Files.readAllLines(unpacked)) Files.deleteIfExists(Paths.get(f));
      }
      List<String> written = new ArrayList<>();
      Path classes = Paths.get(opt("classes"));
      Path testClasses = Paths.get(opt("testClasses"));
      // Main AARs go to classes and test AARs to testClasses. Both use aarDir/NAME for resources,
      // so a test AAR with the same file name as a main AAR rewrites that directory.
      for (Path aar : mainAars) unpackAar(aar, aarDir, classes, written);
      for (Path aar : testAars) unpackAar(aar, aarDir, testClasses, written);
      // Saved before rewriting and stamping, so a later changed run can remove these classes even
      // if this run fails below.
      Files.write(unpacked, written);
      sanitizeResources(aarDir);
      // The stamp is written last: if anything above throws, no matching stamp exists and the next
      // run redoes the whole step.
      Files.writeString(stamp, fingerprint);
      log("unpacked " + (mainAars.size() + testAars.size()) + " AARs");
    }

    // 3: framework extension for API 30+ public resources
    Path fwext = frameworkExtension(work, aapt, opt("framework"), opt("androidAll"));

    // 4: aapt
    List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay"));
    // -f overwrites an existing apk, -m places R.java in package directories under -J, and
    // --auto-add-overlay lets later -S directories add resources the earlier ones lack instead of
    // failing.
    cmd.addAll(List.of("-M", opt("manifest")));
    // the first -S wins where two define the same resource: the app first, then the AARs
    if (Files.isDirectory(Paths.get(opt("res")))) cmd.addAll(List.of("-S", opt("res")));
    // Library packages that have a non-empty R.txt, each listed once; used only for the count in
    // the closing log line.
    List<String> packages = new ArrayList<>();
    List<Path> libs;
    // Sorted by name, so the -S and -A order, and with it which AAR wins a duplicate resource,
    // does not depend on the order of the directory listing.
    try (Stream<Path> s = Files.list(aarDir)) {
      libs = s.sorted().collect(Collectors.toList());
    }
    for (Path lib : libs) {
      Path res = lib.resolve("res");
      // A res directory that is missing or holds only empty folders is not passed to aapt.
      if (Files.isDirectory(res) && hasFiles(res)) cmd.addAll(List.of("-S", res.toString()));
      Path rtxt = lib.resolve("R.txt");
      if (Files.exists(rtxt) && Files.size(rtxt) > 0) {
        String pkg = manifestPackage(lib.resolve("AndroidManifest.xml"));
        if (pkg != null && !packages.contains(pkg)) packages.add(pkg);
      }
    }
    String assets = opt("assets", "");
    // App assets come before library assets, in the same order as the -S list.
    if (!assets.isEmpty() && Files.isDirectory(Paths.get(assets))) cmd.addAll(List.of("-A", assets));
    for (Path lib : libs) {
      Path a = lib.resolve("assets");
      if (Files.isDirectory(a) && hasFiles(a)) cmd.addAll(List.of("-A", a.toString()));
    }
    // Both the framework and the extension package are include paths, so references to android:
    // resources in either resolve to their fixed ids, and neither is packed into the apk.
    cmd.addAll(List.of("-I", opt("framework"), "-I", fwext.toString()));
    Path gen = Paths.get(opt("gen"));
    // gen is emptied on every run, so the R.java of a library that has been dropped does not
    // survive.
    deleteTree(gen);
    Files.createDirectories(gen);
    // --output-text-symbols writes R.txt into work with every symbol and its final id;
    // writeLibraryR reads it from there.
    cmd.addAll(List.of("-J", gen.toString(), "--output-text-symbols", work.toString()));
    Path apk = Paths.get(opt("apk"));
    Files.createDirectories(apk.toAbsolutePath().getParent());
    cmd.addAll(List.of("-F", apk.toString()));
    // The command is also saved to aapt-command.txt as a shell command with one option per
    // continued line.
    run(cmd, work.resolve("aapt-command.txt"));
    // Library R classes: only each library's own symbols (its R.txt), with the app's final ids
    // (aapt's --extra-packages would write every symbol with javadoc into each: ~2.5 MB per package).
    Map<String, Set<String>> libSymbols = new TreeMap<>();
    // Each R.txt line reads type, class, name and value, for example "int color primary
    // 0x7f050001", so the key becomes "color primary". Libraries that declare the same package
    // pool their symbols into one set.
    for (Path lib : libs) {
      Path rtxt = lib.resolve("R.txt");
      if (!Files.exists(rtxt) || Files.size(rtxt) == 0) continue;
      String pkg = manifestPackage(lib.resolve("AndroidManifest.xml"));
      if (pkg == null) continue;
      Set<String> set = libSymbols.computeIfAbsent(pkg, k -> new java.util.TreeSet<>());
      for (String line : Files.readAllLines(rtxt)) {
        String[] f = line.split(" ", 4);
        // Lines with fewer than three fields, such as blank ones, are skipped.
        if (f.length >= 3) set.add(f[1] + " " + f[2]);
      }
    }
    // The app's own package is dropped because aapt has already written its complete R.java into
    // gen; a library declaring the same package would otherwise overwrite it.
    libSymbols.remove(manifestPackage(Paths.get(opt("manifest"))));
    writeLibraryR(work.resolve("R.txt"), libSymbols, gen);

    // 5: Robolectric's build-system properties
    String appPackage = opt("package", manifestPackage(Paths.get(opt("manifest"))));
    Path testConfig = Paths.get(opt("testConfig"));
    Files.createDirectories(testConfig.toAbsolutePath().getParent());
    // Absolute paths keep the file valid whatever the working directory of whoever reads it.
    Files.writeString(testConfig,
        "android_merged_manifest=" + Paths.get(opt("manifest")).toAbsolutePath() + "\n"
            + "android_resource_apk=" + apk.toAbsolutePath() + "\n"
            + "android_custom_package=" + appPackage + "\n");
    log("R.java for " + appPackage + " + " + packages.size() + " library packages, " + apk + " ("
        + (System.currentTimeMillis() - t0) + " ms)");
  }

  // ---------------------------------------------------------------- AARs

  static List<Path> listAars(Path dir) throws IOException {
    // A missing directory yields no AARs rather than an error, which is what the -none default of
    // testAars relies on.
    if (!Files.isDirectory(dir)) return List.of();
    try (Stream<Path> s = Files.list(dir)) {
      // Sorting by path keeps the fingerprint and the unpack order the same from run to run.
      return s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
    }
  }

  static String fingerprint(List<Path> a, List<Path> b) throws IOException {
    // Changing the v5 prefix makes every existing stamp mismatch and forces one re-unpack.
    StringBuilder sb = new StringBuilder("v5\n");
    for (List<Path> l : List.of(a, b)) {
      for (Path p : l) sb.append(p).append(' ').append(Files.size(p)).append(' ').append(Files.getLastModifiedTime(p).toMillis()).append('\n');
      // The -- separator marks where main AARs end, so moving an AAR between the main and test
      // sets still changes the fingerprint.
      sb.append("--\n");
    }
    return sb.toString();
  }

  static void unpackAar(Path aar, Path aarDir, Path classesDir, List<String> written) throws IOException {
    // The work directory is named after the file; for example foo.aar is unpacked to aar/foo.
    String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
    Path out = aarDir.resolve(name);
    Files.createDirectories(out);
    try (ZipFile zip = new ZipFile(aar.toFile())) {
      for (ZipEntry e : java.util.Collections.list(zip.entries())) {
        String n = e.getName();
        if (e.isDirectory()) continue;
        if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
          try (InputStream in = zip.getInputStream(e)) {
            unpackJar(in, classesDir, written);
          }
        } else if (n.startsWith("res/") || n.startsWith("assets/") || n.equals("AndroidManifest.xml") || n.equals("R.txt")) {
          // Refuses an entry whose path would land outside this library's directory.
          Path target = safeResolve(out, n);
          Files.createDirectories(target.getParent());
          try (InputStream in = zip.getInputStream(e)) {
            Files.copy(in, target, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
          }
        }
      }
    }
  }

  static void unpackJar(InputStream jar, Path dir, List<String> written) throws IOException {
    // Left unclosed; the stream underneath belongs to unpackAar's try block, which closes it.
    ZipInputStream zin = new ZipInputStream(jar);
    for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
      String n = e.getName();
      // Skips the jar manifest, module descriptors, multi-release copies and signature files,
      // which jars commonly carry under the same names and which have no place in a merged class
      // directory.
      if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.endsWith("module-info.class")
          || n.startsWith("META-INF/versions/") || n.endsWith(".SF") || n.endsWith(".RSA") || n.endsWith(".DSA")) continue;
      Path target = safeResolve(dir, n);
      Files.createDirectories(target.getParent());
      try (OutputStream os = Files.newOutputStream(target)) {
        zin.transferTo(os);
      }
      // Each written file is recorded so that the next re-unpack can delete it.
      written.add(target.toString());
    }
  }

  /**
   * Normalizing resolves .. segments; for example an entry ../../x under dir lands outside dir and
   * throws instead of being written.
   */
  static Path safeResolve(Path dir, String entry) {
    Path p = dir.resolve(entry).normalize();
    if (!p.startsWith(dir.normalize())) throw new IllegalStateException("bad zip entry " + entry);
    return p;
  }

  // ------------------------------------------------- resource rewriting

  static final Pattern ID_TAG = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*(/>|>\\s*</id>)");
  /**
   * DOTALL lets a macro body span lines, and the leading \s* also removes the indentation before a
   * definition when it is deleted.
   */
  static final Pattern MACRO_DEF = Pattern.compile("\\s*<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);
  static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
  /**
   * A dimen whose value is a percentage, such as 50% or 10%p, which is rewritten below into an
   * equivalent dimen item.
   */
  static final Pattern FRACTION_DIMEN = Pattern.compile("<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*([-0-9.]+%p?)\\s*</dimen>");
  /**
   * An attr start tag. FORMAT then strips format= from it when the tag names an android:
   * attribute, which a styleable can only reference, not redefine.
   */
  static final Pattern ATTR_TAG = Pattern.compile("<attr\\s[^>]*>");
  static final Pattern FORMAT = Pattern.compile("\\s+format=\"[^\"]*\"");

  /** aapt 10 knows neither <id>, <macro>, nor a format given to an android: attribute in a styleable. */
  static void sanitizeResources(Path aarDir) throws IOException {
    List<Path> xml;
    try (Stream<Path> s = Files.walk(aarDir)) {
      // Only XML under a res directory is touched; manifests and R.txt are left alone.
      xml = s.filter(p -> p.toString().endsWith(".xml") && p.toString().contains("/res/")).collect(Collectors.toList());
    }
    Map<String, String> macros = new TreeMap<>();
    // Every macro from every AAR goes into one map first, so a file can use a macro defined by
    // another library; a duplicate name keeps the value met last in walk order.
    for (Path p : xml) {
      if (!p.getParent().getFileName().toString().startsWith("values")) continue;
      Matcher m = MACRO_DEF.matcher(Files.readString(p));
      while (m.find()) macros.put(m.group(1), m.group(2).trim());
    }
    int changed = 0;
    for (Path p : xml) {
      String s = Files.readString(p);
      String o = s;
      if (p.getParent().getFileName().toString().startsWith("values")) {
        // Both <id name=x/> and <id name=x></id> become the equivalent <item type="id"> form.
        s = ID_TAG.matcher(s).replaceAll("<item type=\"id\" name=\"$1\"/>");
        // Definitions are removed here because their values were already collected above;
        // references are expanded further down.
        s = MACRO_DEF.matcher(s).replaceAll("");
        s = FRACTION_DIMEN.matcher(s).replaceAll("<item name=\"$1\" type=\"dimen\">$2</item>");
        Matcher m = ATTR_TAG.matcher(s);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
          String tag = m.group();
          // Only android: attributes lose their format; a library's own attrs keep it.
          if (tag.contains("name=\"android:")) tag = FORMAT.matcher(tag).replaceAll("");
          m.appendReplacement(sb, Matcher.quoteReplacement(tag));
        }
        m.appendTail(sb);
        s = sb.toString();
      }
      // Runs for every resource file, not only values, because layouts and drawables can reference
      // macros too.
      if (s.contains("@macro/")) s = expandMacros(s, macros, p);
      // aapt 10 does not see ids that a layout declares (@+id) after their first use (@id)
      if (!p.getParent().getFileName().toString().startsWith("values")) s = s.replace("\"@id/", "\"@+id/");
      // Only files that changed are written back, so the rest keep their modification times.
      if (!s.equals(o)) {
        Files.writeString(p, s);
        changed++;
      }
    }
    log("rewrote " + changed + " AAR resource files (" + macros.size() + " macros inlined)");
  }

  static String expandMacros(String s, Map<String, String> macros, Path where) {
    // Each pass replaces one level, so macros that reference other macros resolve over several
    // passes; after ten passes any remaining reference is left as it is.
    for (int depth = 0; depth < 10 && s.contains("@macro/"); depth++) {
      Matcher m = MACRO_REF.matcher(s);
      StringBuilder sb = new StringBuilder();
      while (m.find()) {
        String v = macros.get(m.group(1));
        // An undefined macro stops the build with the macro's name and the file that uses it.
        if (v == null) throw new IllegalStateException("undefined @macro/" + m.group(1) + " in " + where);
        // Quotes are escaped because the value may land inside an XML attribute, and
        // quoteReplacement keeps any $ or \ in the value literal.
        m.appendReplacement(sb, Matcher.quoteReplacement(v.replace("\"", "&quot;")));
      }
      m.appendTail(sb);
      s = sb.toString();
    }
    return s;
  }

  // ------------------------------------------- framework extension package

  /** Types whose missing public entries we can declare with a dummy value. */
  static final Map<String, String> DUMMY = Map.of(
      "color", "<color name=\"%s\">#00000000</color>",
      "string", "<string name=\"%s\">\"\"</string>",
      "id", "<item type=\"id\" name=\"%s\"/>",
      "bool", "<bool name=\"%s\">false</bool>",
      "dimen", "<dimen name=\"%s\">0dp</dimen>",
      "integer", "<integer name=\"%s\">0</integer>",
      "drawable", "<drawable name=\"%s\">#00000000</drawable>",
      "array", "<array name=\"%s\"/>",
      "fraction", "<fraction name=\"%s\">0%%</fraction>");

  /**
   * Returns the cached apk when the stamp matches a key made of the framework path, its size and
   * the android-all path.
   */
  static Path frameworkExtension(Path work, String aapt, String framework, String androidAll) throws Exception {
    Path dir = work.resolve("fwext");
    Path apk = dir.resolve("fwext.apk");
    Path stamp = dir.resolve("stamp");
    String key = "v2 " + framework + " " + Files.size(Paths.get(framework)) + " " + androidAll;
    if (Files.exists(apk) && Files.exists(stamp) && Files.readString(stamp).equals(key)) return apk;
    // Rebuilds from scratch and removes the old stamp, so a failure below leaves no matching stamp
    // behind.
    deleteTree(dir);
    Files.createDirectories(dir.resolve("res/values"));

    // names (public and private) that Debian's framework-res.apk already has
    Set<String> known = new HashSet<>();
    // Reads aapt's dump lines for package 0x01. Dotted names are stored with underscores, the form
    // the Java fields in android.R use, so the two compare directly.
    Pattern spec = Pattern.compile("spec resource 0x01[0-9a-f]{6} android:([a-z]+)/(\\S+):");
    String dump = capture(List.of(aapt, "dump", "resources", framework));
    Matcher m = spec.matcher(dump);
    while (m.find()) known.add(m.group(1) + "/" + m.group(2).replace('.', '_'));

    StringBuilder pub = new StringBuilder("<resources>\n");
    StringBuilder val = new StringBuilder("<resources>\n");
    int n = 0;
    // With a null parent, android.R classes load only from the android-all jar, not from the
    // classpath running this program.
    try (URLClassLoader cl = new URLClassLoader(new URL[] {Paths.get(androidAll).toUri().toURL()}, null)) {
      for (String type : List.of("attr", "color", "string", "id", "bool", "dimen", "integer", "drawable", "array", "fraction")) {
        Class<?> c;
        try {
          c = Class.forName("android.R$" + type, true, cl);
        } catch (ClassNotFoundException e) {
          // A type for which the jar has no R class is skipped.
          continue;
        }
        // the type byte most ids of this class share; ids outside it (staged, e.g. 0x01b7....) are skipped
        Map<Integer, Integer> typeCodes = new TreeMap<>();
        for (Field f : c.getFields()) {
          // Counts fields per type byte (bits 16 to 23). If most fields of a class had ids of the
          // form 0x0106xxxx, for example, type byte 0x06 would win.
          if (Modifier.isStatic(f.getModifiers()) && f.getType() == int.class) typeCodes.merge((f.getInt(null) >> 16) & 0xff, 1, Integer::sum);
        }
        // The value is -1 when the class has no int fields, and then no field passes the check
        // below.
        int typeCode = typeCodes.entrySet().stream().max(Map.Entry.comparingByValue()).map(Map.Entry::getKey).orElse(-1);
        for (Field f : c.getFields()) {
          if (!Modifier.isStatic(f.getModifiers()) || f.getType() != int.class) continue;
          // Resources the installed framework already has are skipped, as are, just below, ids
          // outside the majority type byte or outside package 0x01.
          if (known.contains(type + "/" + f.getName())) continue;
          int id = f.getInt(null);
          if (((id >> 16) & 0xff) != typeCode || (id >>> 24) != 0x01) continue;
          // public.xml pins each resource to the exact id from android.R, so code built against
          // android-all and this package agree on the number.
          pub.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", type, f.getName(), id));
          if (type.equals("attr")) {
            // lStar is declared as float only; every other attr gets a broad format that accepts
            // all the common value kinds.
            String format = f.getName().equals("lStar") ? "float" : "reference|string|color|dimension|boolean|integer|float|fraction";
            val.append(String.format("  <attr name=\"%s\" format=\"%s\"/>%n", f.getName(), format));
          } else {
            // Every other resource needs a value in order to exist; DUMMY supplies a neutral one
            // for each type, with the field name in place of %s.
            val.append("  ").append(String.format(DUMMY.get(type), f.getName())).append('\n');
          }
          n++;
        }
      }
    }
    Files.writeString(dir.resolve("res/values/public.xml"), pub.append("</resources>\n"));
    Files.writeString(dir.resolve("res/values/values.xml"), val.append("</resources>\n"));
    Files.writeString(dir.resolve("AndroidManifest.xml"),
        "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
    // -x keeps aapt from assigning application ids, so the package named android holds its 0x01
    // ids; no -I is passed because this package defines framework resources rather than
    // referencing them.
    run(List.of(aapt, "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(),
        "-S", dir.resolve("res").toString(), "-F", apk.toString()), null);
    Files.writeString(stamp, key);
    log("framework extension: " + n + " public resources of API 30+ from " + Paths.get(androidAll).getFileName());
    return apk;
  }

  /** R.java per library package, from the app's R.txt (written by aapt --output-text-symbols). */
  static void writeLibraryR(Path appRtxt, Map<String, Set<String>> libSymbols, Path gen) throws IOException {
    // Keyed the same way as libSymbols, "class name", and holds the type and value as aapt wrote
    // them.
    Map<String, String[]> app = new LinkedHashMap<>(); // "class name" -> {type, value}
    for (String line : Files.readAllLines(appRtxt)) {
      String[] f = line.split(" ", 4);
      // Only complete four-field lines are read; an int[] value keeps its inner spaces because the
      // split stops at four fields.
      if (f.length == 4) app.put(f[1] + " " + f[2], new String[] {f[0], f[3]});
    }
    int missing = 0;
    for (Map.Entry<String, Set<String>> e : libSymbols.entrySet()) {
      Map<String, StringBuilder> classes = new TreeMap<>();
      for (String sym : e.getValue()) {
        String[] tv = app.get(sym);
        // A library symbol missing from the app's table is counted and skipped rather than given
        // an id of its own.
        if (tv == null) {
          missing++;
          continue;
        }
        String[] cn = sym.split(" ");
        // An int[] value has its outer braces and spacing stripped and is re-wrapped, so
        // "{0x7f010001,0x7f010002}" becomes "{ 0x7f010001,0x7f010002 }".
        String value = tv[0].equals("int[]") ? "{ " + tv[1].replaceAll("^\\{\\s*|\\s*}$", "") + " }" : tv[1];
        classes.computeIfAbsent(cn[0], k -> new StringBuilder())
            .append("    public static final ").append(tv[0]).append(' ').append(cn[1]).append(" = ").append(value).append(";\n");
      }
      // One R class per library package, with one nested class per resource class in name order,
      // each field public static final.
      StringBuilder java = new StringBuilder("/* generated from R.txt by build/AndroidResources.java */\npackage ")
          .append(e.getKey()).append(";\n\npublic final class R {\n  private R() {}\n");
      for (Map.Entry<String, StringBuilder> c : classes.entrySet()) {
        java.append("  public static final class ").append(c.getKey()).append(" {\n    private ").append(c.getKey())
            .append("() {}\n").append(c.getValue()).append("  }\n");
      }
      java.append("}\n");
      // Written into gen beside aapt's R.java for the app, in the package's directory.
      Path out = gen.resolve(e.getKey().replace('.', '/')).resolve("R.java");
      Files.createDirectories(out.getParent());
      Files.writeString(out, java);
    }
    if (missing > 0) log(missing + " library R.txt symbols have no resource in the app (left out)");
  }

  // ---------------------------------------------------------------- utils

  static String manifestPackage(Path manifest) throws IOException {
    if (!Files.exists(manifest)) return null;
    // Takes the first package="..." anywhere in the text using a regex, without parsing the XML;
    // returns null when the file or the attribute is missing.
    Matcher m = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(manifest));
    return m.find() ? m.group(1) : null;
  }

  static boolean hasFiles(Path dir) throws IOException {
    try (Stream<Path> s = Files.walk(dir)) {
      // True as soon as any regular file turns up; directories alone do not count.
      return s.anyMatch(Files::isRegularFile);
    }
  }

  static void checkAapt(String aapt) {
    try {
      // The output is ignored: only whether the process starts and exits with 0 matters.
      capture(List.of(aapt, "version"));
    } catch (Exception e) {
      throw new IllegalStateException("aapt not found: apt-get install aapt android-framework-res", e);
    }
  }

  static void run(List<String> cmd, Path record) throws Exception {
    if (record != null) {
      StringBuilder sb = new StringBuilder(cmd.get(0));
      // Each argument starting with - begins a new continued line, so the record shows one option
      // and its value per line.
      for (String c : cmd.subList(1, cmd.size())) sb.append(c.startsWith("-") ? " \\\n  " : " ").append(c);
      Files.writeString(record, sb.append('\n'));
    }
    // stderr is merged into stdout, and the output is read completely before waitFor, so the
    // process cannot stall on a full pipe.
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    int rc = p.waitFor();
    if (rc != 0) {
      // On failure, each distinct non-blank line other than ResourceType warnings goes to stderr,
      // in first-seen order.
      for (String line : new java.util.LinkedHashSet<>(List.of(out.split("\n")))) if (!line.isBlank() && !line.startsWith("ResourceType W")) System.err.println(line);
      // The message names only the program and its subcommand; the full command is in the record
      // file when one was given.
      throw new IllegalStateException("aapt failed (exit " + rc + "): " + String.join(" ", cmd.subList(0, 2)));
    }
    for (String line : new java.util.LinkedHashSet<>(List.of(out.split("\n")))) {
      // On success, repeated lines, missing-translation notes and ResourceType warnings are
      // dropped.
      if (!line.isBlank() && !line.contains("No default translation") && !line.startsWith("ResourceType W")) System.out.println("[aapt] " + line);
    }
  }

  static String capture(List<String> cmd) throws Exception {
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    ByteArrayOutputStream bo = new ByteArrayOutputStream();
    // The whole output is read before waiting; a nonzero exit throws without showing that output.
    p.getInputStream().transferTo(bo);
    if (p.waitFor() != 0) throw new IllegalStateException(String.join(" ", cmd) + " failed");
    return bo.toString(StandardCharsets.UTF_8);
  }

  static void deleteTree(Path dir) throws IOException {
    if (!Files.exists(dir)) return;
    try (Stream<Path> s = Files.walk(dir)) {
      // Reverse path order puts children before their parents, so each directory is already empty
      // when it is deleted.
      for (Path p : s.sorted(java.util.Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
    }
  }

  static void log(String s) {
    System.out.println("[android-resources] " + s);
  }
}
