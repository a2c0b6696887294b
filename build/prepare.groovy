// Build step run at `initialize` (see pom.xml): makes the Android libraries usable by Maven.
// 1. Each AAR is unpacked to target/aars/ and its Maven artifact is pointed at classes.jar
//    (plus any libs/*.jar), so that the compilers and the tests see the classes.
// 2. R classes and the resource apk are made by Debian's aapt from src/main/res and the AARs' res/
//    (and the AARs' assets/).
// 3. src/main/java, less the files listed in left-out.txt, and the stand-ins in stubs/main are
//    copied to target/build-src, which the Kotlin and Java compilers read; stubs/test joins the tests (pom.xml):
//    test-classes come first on the test class path, before the library jars they replace.
// 4. Robolectric is told where the manifest and the resource apk are (test_config.properties).
import org.apache.maven.artifact.DefaultArtifact
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import java.util.zip.ZipFile

def base = project.basedir
def target = new File(project.build.directory)
def handler = new DefaultArtifactHandler('aar')
handler.addedToClasspath = true
handler.language = 'java'

def unzip = { File zip, File dest ->
    new ZipFile(zip).withCloseable { z ->
        z.entries().each { e ->
            def out = new File(dest, e.name)
            if (!out.canonicalPath.startsWith(dest.canonicalPath)) return
            if (e.directory) { out.mkdirs(); return }
            out.parentFile.mkdirs()
            out.withOutputStream { os -> z.getInputStream(e).withCloseable { os << it } }
        }
    }
}

def resDirs = []
def assetDirs = []
def packages = new LinkedHashSet()
def extra = []
project.artifacts.each { a ->
    if (!a.file?.name?.endsWith('.aar')) return
    def dir = new File(target, "aars/${a.groupId}-${a.artifactId}-${a.version}")
    if (!new File(dir, 'AndroidManifest.xml').exists()) unzip(a.file, dir)
    a.file = new File(dir, 'classes.jar')
    a.artifactHandler = handler
    new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') }?.each { jar ->
        def lib = new DefaultArtifact(a.groupId, "${a.artifactId}-${jar.name - '.jar'}", a.version, a.scope, 'jar', null, handler)
        lib.file = jar
        extra << lib
    }
    if (a.scope == 'test') return
    def pkg = (new File(dir, 'AndroidManifest.xml').text =~ /package="([^"]+)"/)
    if (pkg.find()) packages << pkg.group(1)
    if (new File(dir, 'assets').directory) assetDirs << new File(dir, 'assets')
    def res = new File(dir, 'res')
    if (res.directory) {
        // aapt v1 does not take <id name="..."/> in values: rewrite copies as <item type="id" .../>.
        // android:lStar (API 31) is not in Debian's framework-res.apk (API 29): core's styleable
        // keeps its R field ColorStateListItem_android_lStar through a local attr of that name.
        def copy = new File(target, "aar-res/${a.groupId}-${a.artifactId}")
        if (!copy.exists()) {
            res.eachFileRecurse { f ->
                if (f.directory) return
                def out = new File(copy, f.path.substring(res.path.length()))
                out.parentFile.mkdirs()
                if (f.parentFile.name.startsWith('values') && f.name.endsWith('.xml')) {
                    out.text = f.getText('UTF-8').replaceAll(/<id name=/, '<item type="id" name=')
                            .replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
                } else {
                    out.bytes = f.bytes
                }
            }
        }
        resDirs << copy
    }
}
project.artifacts.addAll(extra)

// The manifest aapt compiles and Robolectric reads: the app's own, plus the activity that
// compose ui-test starts (ui-test-manifest's, which nothing merges here).
def manifest = new File(target, 'manifest/AndroidManifest.xml')
manifest.parentFile.mkdirs()
manifest.text = new File(base, 'src/main/AndroidManifest.xml').text.replace('</application>',
    '    <activity android:name="androidx.activity.ComponentActivity" android:exported="true" />\n    </application>')

def gen = new File(target, 'generated-sources/r')
gen.mkdirs()
def apk = new File(target, 'resources.ap_')
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest.path,
           '-I', '/usr/share/android-framework-res/framework-res.apk', '-J', gen.path, '-F', apk.path]
def appRes = new File(base, 'src/main/res')
if (appRes.directory) cmd += ['-S', appRes.path]
resDirs.each { cmd += ['-S', it.path] }
// The libraries' assets (pdfbox-android's fonts and glyph lists ...) go into the apk, as an app build merges them.
assetDirs.each { cmd += ['-A', it.path] }
packages.remove('com.solvinia.optimizer')
if (packages) cmd += ['--extra-packages', packages.join(':')]
def proc = cmd.execute()
def err = new StringBuffer()
proc.consumeProcessErrorStream(err)
proc.inputStream.text
if (proc.waitFor() != 0) throw new IllegalStateException("aapt failed:\n" + err)

// The sources the compilers read: everything but left-out.txt.
def leftOut = new File(base, 'left-out.txt').readLines()*.trim()
        .findAll { it && !it.startsWith('#') }.collect { it.split(/\s+/)[0] } as Set
def src = new File(base, 'src/main/java')
def buildSrc = new File(target, 'build-src')
buildSrc.deleteDir()
src.eachFileRecurse { f ->
    if (f.directory) return
    def rel = f.path.substring(src.path.length() + 1)
    if (rel in leftOut) return
    def out = new File(buildSrc, rel)
    out.parentFile.mkdirs()
    out.bytes = f.bytes
}

// Stand-ins for outside code the app is compiled with (stubs/main, see README) join the same sources.
def stubs = new File(base, 'stubs/main')
if (stubs.directory) {
    stubs.eachFileRecurse { f ->
        if (f.directory || !(f.name.endsWith('.kt') || f.name.endsWith('.java'))) return
        def out = new File(buildSrc, f.path.substring(stubs.path.length() + 1))
        out.parentFile.mkdirs()
        out.bytes = f.bytes
    }
}

def config = new File(project.build.testOutputDirectory, 'com/android/tools/test_config.properties')
config.parentFile.mkdirs()
config.text = "android_merged_manifest=${manifest.path}\nandroid_resource_apk=${apk.path}\n" +
        "android_custom_package=com.solvinia.optimizer\n"
