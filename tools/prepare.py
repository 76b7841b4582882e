#!/usr/bin/env python3
"""Build step run by Maven at generate-sources (see pom.xml):
1. unpacks each AAR of target/aar-files: its classes.jar and libs/*.jar into target/classes, its res into target/aar-res;
2. builds the resources with Debian's aapt into target/app.ap_ and writes R for the app and for every other
   package whose R the code names (each a subclass view of the app's R);
3. copies src/main/java less the files named in build-list.txt into target/build-src;
4. writes Robolectric's test_config.properties.
"""
import os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, 'target')
SRC = os.path.join(ROOT, 'src', 'main', 'java')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP = 'com.calvatec.app'
# aapt v1 can't read these folders of material (they need API 31+ attributes).
SKIP_RES = {'color-v31', 'values-v31', 'values-v34'}


def unpack_aars():
    classes = os.path.join(T, 'classes')
    os.makedirs(classes, exist_ok=True)
    res_dirs, packages, library = [], [], set()
    src = os.path.join(T, 'aar-files')
    for name in sorted(os.listdir(src)) if os.path.isdir(src) else []:
        if not name.endswith('.aar'):
            continue
        out = os.path.join(T, 'aar', name[:-4])
        # a marker from before the entry lists (empty) is redone, or its classes would be taken for the app's
        if not os.path.exists(out + '.done') or not os.path.getsize(out + '.done'):
            shutil.rmtree(out, ignore_errors=True)
            with zipfile.ZipFile(os.path.join(src, name)) as z:
                z.extractall(out)
            entries = []
            for jar in aar_jars(out):
                with zipfile.ZipFile(jar) as z:
                    for entry in z.namelist():
                        if entry.startswith('META-INF/') and not entry.endswith('.kotlin_module'):
                            continue
                        z.extract(entry, classes)
                        entries.append(entry)
            fix_res(out)
            open(out + '.done', 'w').write('\n'.join(entries))
        library.update(open(out + '.done').read().split('\n'))
        if os.path.isdir(os.path.join(out, 'res')) and os.listdir(os.path.join(out, 'res')):
            res_dirs.append(os.path.join(out, 'res'))
        manifest = os.path.join(out, 'AndroidManifest.xml')
        if os.path.exists(manifest):
            m = re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read())
            if m:
                packages.append(m.group(1))
    # Classes of the app left over from an earlier build (a file since put on the build list) would hide
    # what a clean build lacks: target/classes keeps only the libraries' classes before each compile.
    for dirpath, _, files in os.walk(classes):
        for f in files:
            rel = os.path.relpath(os.path.join(dirpath, f), classes).replace(os.sep, '/')
            if rel not in library:
                os.remove(os.path.join(dirpath, f))
    return res_dirs, packages


def aar_jars(out):
    jars = [os.path.join(out, 'classes.jar')]
    libs = os.path.join(out, 'libs')
    if os.path.isdir(libs):
        jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith('.jar')]
    return [j for j in jars if os.path.exists(j)]


def fix_res(aar):
    """Rewrites the aapt2-only syntax of an AAR's res that aapt v1 rejects."""
    res = os.path.join(aar, 'res')
    if not os.path.isdir(res):
        return
    for d in os.listdir(res):
        if d in SKIP_RES:
            shutil.rmtree(os.path.join(res, d))
    macros = {}
    for d in os.listdir(res):
        for f in os.listdir(os.path.join(res, d)):
            p = os.path.join(res, d, f)
            if p.endswith('.xml') and d.startswith('values'):
                for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', open(p, encoding='utf-8').read()):
                    macros[m.group(1)] = m.group(2).strip()
    for d in os.listdir(res):
        for f in os.listdir(os.path.join(res, d)):
            p = os.path.join(res, d, f)
            if not p.endswith('.xml'):
                continue
            s = open(p, encoding='utf-8').read()
            t = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
            t = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', t)
            t = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', t)
            t = re.sub(r'@macro/([A-Za-z0-9_]+)', lambda m: macros.get(m.group(1), m.group(0)), t)
            t = re.sub(r'<attr\b[^>]*name="android:[^"]+"[^>]*>', lambda m: re.sub(r'\s+format="[^"]*"', '', m.group(0)), t)
            t = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item type="dimen" name="\1">\2</item>', t)
            if d.startswith('layout') or d.startswith('drawable'):
                t = re.sub(r'"@id/', '"@+id/', t)
            if d.startswith('values'):
                t = drop_duplicate_attrs(t)
                t = re.sub(r'\s*<attr name="android:lStar"\s*/>', '', t)
            if t != s:
                open(p, 'w', encoding='utf-8').write(t)


def drop_duplicate_attrs(s):
    def fix(m):
        seen, out = set(), []
        for line in m.group(0).split('\n'):
            a = re.search(r'<attr name="([^"]+)"\s*/>', line)
            if a:
                if a.group(1) in seen:
                    continue
                seen.add(a.group(1))
            out.append(line)
        return '\n'.join(out)
    return re.sub(r'<declare-styleable[^>]*>.*?</declare-styleable>', fix, s, flags=re.S)


def code_r_packages():
    """Packages whose R the code names: `import x.y.R;` and fully qualified `x.y.R.`."""
    found = set()
    for dirpath, _, files in os.walk(SRC):
        for f in files:
            if f.endswith(('.kt', '.java')):
                s = open(os.path.join(dirpath, f), encoding='utf-8', errors='replace').read()
                for m in re.finditer(r'import\s+([a-z][\w.]*)\.R\b', s):
                    found.add(m.group(1))
    return found


def tree_r_packages():
    """Packages of the first commit's own R files (left out of the build; aapt's R stands in their place)."""
    found = set()
    for dirpath, _, files in os.walk(SRC):
        if any(f == 'R.java' or f.startswith('R$') for f in files):
            found.add(os.path.relpath(dirpath, SRC).replace(os.sep, '.'))
    return found


def put_back_lstar(r):
    """fix_res drops android:lStar (API 31) from ColorStateListItem for aapt; androidx.core reads
    R.styleable.ColorStateListItem_android_lStar, so the attribute goes back into the array under the id
    the runtime's framework gives it (android.R.attr.lStar), in id order."""
    lstar = 0x0101064a
    m = re.search(r'public static final int\[\] ColorStateListItem = \{([^}]*)\}', r)
    if not m or 'ColorStateListItem_android_lStar' in r:
        return r
    ids = [x.strip() for x in m.group(1).split(',') if x.strip()]
    pos = sum(1 for x in ids if int(x, 16) < lstar)
    ids.insert(pos, '0x%08x' % lstar)
    r = r[:m.start(1)] + '\n            ' + ', '.join(ids) + '\n        ' + r[m.end(1):]

    def shift(f):
        i = int(f.group(2))
        return f'public static final int {f.group(1)} = {i + 1 if i >= pos else i};'
    r = re.sub(r'public static final int (ColorStateListItem_\w+) = (\d+);', shift, r)
    return r.replace('public static final int[] ColorStateListItem =',
                     f'public static final int ColorStateListItem_android_lStar = {pos};\n'
                     '        public static final int[] ColorStateListItem =', 1)


def build_resources(res_dirs, packages):
    gen = os.path.join(T, 'generated-sources', 'r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    manifest = os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml')
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest,
           '-S', os.path.join(ROOT, 'src', 'main', 'res')]
    for r in res_dirs:
        cmd += ['-S', r]
    cmd += ['-A', os.path.join(ROOT, 'src', 'main', 'assets')]
    cmd += ['-I', FRAMEWORK, '-J', gen, '-F', os.path.join(T, 'app.ap_'),
            '--min-sdk-version', '24', '--target-sdk-version', '34']
    p = subprocess.run(cmd, capture_output=True, text=True)
    if p.returncode:
        sys.stderr.write(p.stdout + p.stderr)
        sys.exit('aapt failed')
    rpath = os.path.join(gen, *APP.split('.'), 'R.java')
    r = open(rpath, encoding='utf-8').read()
    r = r.replace('public static final class', 'public static class')
    r = put_back_lstar(r)
    open(rpath, 'w', encoding='utf-8').write(r)
    kinds = re.findall(r'public static class (\w+)', r)
    for pkg in sorted((set(packages) | code_r_packages() | tree_r_packages()) - {APP}):
        body = ''.join(f'    public static final class {k} extends {APP}.R.{k} {{}}\n' for k in kinds)
        d = os.path.join(gen, *pkg.split('.'))
        os.makedirs(d, exist_ok=True)
        open(os.path.join(d, 'R.java'), 'w').write(f'package {pkg};\n\npublic final class R {{\n{body}}}\n')


def build_list():
    left_out = set()
    for line in open(os.path.join(ROOT, 'build-list.txt'), encoding='utf-8'):
        line = line.split('#', 1)[0].strip()
        if line:
            left_out.add(line)
    return left_out


def copy_sources():
    out = os.path.join(T, 'build-src')
    left_out = build_list()
    wanted = set()
    for dirpath, _, files in os.walk(SRC):
        for f in files:
            rel = os.path.relpath(os.path.join(dirpath, f), SRC)
            if rel not in left_out and f.endswith(('.kt', '.java')):
                wanted.add(rel)
    for dirpath, _, files in os.walk(out):
        for f in files:
            rel = os.path.relpath(os.path.join(dirpath, f), out)
            if rel not in wanted:
                os.remove(os.path.join(dirpath, f))
    for rel in wanted:
        a, b = os.path.join(SRC, rel), os.path.join(out, rel)
        if not os.path.exists(b) or os.path.getmtime(b) < os.path.getmtime(a):
            os.makedirs(os.path.dirname(b), exist_ok=True)
            shutil.copy2(a, b)


def test_config():
    d = os.path.join(T, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'test_config.properties'), 'w') as f:
        f.write(f'android_merged_manifest={os.path.join(ROOT, "src", "main", "AndroidManifest.xml")}\n')
        f.write(f'android_resource_apk={os.path.join(T, "app.ap_")}\n')
        f.write(f'android_custom_package={APP}\n')


if __name__ == '__main__':
    res_dirs, packages = unpack_aars()
    build_resources(res_dirs, packages)
    copy_sources()
    test_config()
