#!/usr/bin/env python3
"""Resource step of the build (called by build/libs/pom.xml): unpacks the library AARs, mends their res/ for
Debian's aapt v1, and runs aapt over the app's res/ and theirs. Makes R for the app and every library, the resource
apk Robolectric loads, and com/android/tools/test_config.properties that points Robolectric at them.
Usage: resources.py ROOT TARGET"""
import glob, os, re, shutil, subprocess, sys, zipfile

FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
root, target = (os.path.abspath(a) for a in sys.argv[1:3])
aars, libres, classes = (os.path.join(target, d) for d in ('aar', 'libres', 'aar-classes'))
for d in (aars, libres, classes):
    shutil.rmtree(d, ignore_errors=True)

# 1. unpack every AAR; its classes (and libs/*.jar, with Kotlin's module files) go to aar-classes, which the pom copies
#    into this module's output
packages, res_dirs = [], []
for aar in sorted(glob.glob(os.path.join(target, 'deps', '*.aar'))):
    name = os.path.basename(aar)[:-4]
    out = os.path.join(aars, name)
    with zipfile.ZipFile(aar) as z:
        z.extractall(out)
    for jar in [os.path.join(out, 'classes.jar')] + glob.glob(os.path.join(out, 'libs', '*.jar')):
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                z.extractall(classes, [n for n in z.namelist() if not n.startswith('META-INF/') or n.endswith('.kotlin_module')])
    res = os.path.join(out, 'res')
    if os.path.isdir(res) and os.listdir(res):
        package = re.search(r'package="([^"]+)"', open(os.path.join(out, 'AndroidManifest.xml')).read()).group(1)
        shutil.copytree(res, os.path.join(libres, name, 'res'))
        packages.append(package)
        res_dirs.append(os.path.join(libres, name, 'res'))

# 2. mend what aapt v1 can't read: API 31+ folders, <macro>, <id>, format on android: attrs, % dimens, @id before @+id,
#    and android:lStar (core keeps its styleable entry under a plain attr name, so R.styleable keeps the field)
def files(res, pattern):
    return glob.glob(os.path.join(res, pattern, '*.xml'))

macros = {}
for res in res_dirs:
    for d in glob.glob(os.path.join(res, '*-v3[0-9]*')):
        shutil.rmtree(d)
    for f in files(res, 'values*'):
        for n, v in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding='utf-8').read()):
            macros[n] = v
for res in res_dirs:
    for f in glob.glob(os.path.join(res, '*', '*.xml')):
        text = old = open(f, encoding='utf-8').read()
        text = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros[m.group(1)], text)
        if os.path.basename(os.path.dirname(f)).startswith('values'):
            text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
            text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            text = re.sub(r'<id name="([^"]+)">[^<]*</id>', r'<item type="id" name="\1"/>', text)
            text = re.sub(r'<attr format="[^"]+" (name="android:[^"]+")', r'<attr \1', text)
            text = re.sub(r'(<attr name="android:[^"]+") format="[^"]+"', r'\1', text)
            text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item name="\1" type="dimen">\2</item>', text)
            text = text.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
            text = re.sub(r'\s*<item name="android:lStar">[^<]*</item>', '', text)
        else:
            text = text.replace('"@id/', '"@+id/')
            text = re.sub(r'\s*android:lStar="[^"]*"', '', text)
        if text != old:
            open(f, 'w', encoding='utf-8').write(text)

# 3. aapt: the app's res first (it wins), then the libraries'; R for all of them
gen = os.path.join(target, 'generated-sources', 'r')
shutil.rmtree(gen, ignore_errors=True)
os.makedirs(gen)
apk = os.path.join(target, 'resources.ap_')
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-J', gen, '-M', os.path.join(root, 'src/main/AndroidManifest.xml'),
       '-I', FRAMEWORK, '-F', apk, '-S', os.path.join(root, 'src/main/res')]
for res in res_dirs:
    cmd += ['-S', res]
cmd += ['--extra-packages', ':'.join(sorted(set(packages)))]
subprocess.run(cmd, check=True)

# 4. where Robolectric finds the manifest and the resources
config = os.path.join(classes, 'com', 'android', 'tools')
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, 'test_config.properties'), 'w') as f:
    f.write('android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=cn.norraria.pen\n'
            % (os.path.join(root, 'src/main/AndroidManifest.xml'), apk))
