/*
 * Describes one hot-fix patch: its id, implementation class name, target version, file MD5, local
 * path and load flag. Equality and hashCode use only md5, so two patches with different ids but
 * the same md5 count as the same entry in a set or map. loadSuccess is transient, so Java
 * serialization leaves it out, and clone makes a shallow field-by-field copy.
 */
package com.evrenor.lib.hotfix;

public class Patch implements Cloneable {
    private int id; //补丁id
    private String patchesInfoImplClassFullName;
    private String name; //补丁名称
    /**
     * A public field with no accessor, so it is read and written directly.
     */
    public String targetVersionName; //补丁的对应的目标包 的版本号
    private String md5; //补丁文件的md5值
    private String localPath; //补丁存在本地的绝对路径
    private transient boolean loadSuccess; //补丁是否生效成功

    @Override
    public boolean equals(Object object) {
        if (object == null) return false;
        if (!(object instanceof Patch)) return false;
        Patch other = (Patch) object;
        // Throws NullPointerException when the other patch has no md5. hashCode is derived from md5
        // to match.
        return other.md5.equals(md5);
    }

    @Override
    public int hashCode() {
        // A null md5 hashes to 0, which keeps hashCode consistent with equals for patches that
        // share the same md5.
        return md5 == null ? 0 : md5.hashCode();
    }

    public int getId() {
        return id;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getMd5() {
        return md5;
    }

    public String getName() {
        return name;
    }

    public String getPatchesInfoImplClassFullName() {
        return patchesInfoImplClassFullName;
    }

    public boolean isLoadSuccess() {
        return loadSuccess;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLoadSuccess(boolean loadSuccess) {
        this.loadSuccess = loadSuccess;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    /**
     * Because equality and hash depend on md5, changing it on a patch already held in a hash set
     * or map leaves that entry in the wrong bucket.
     */
    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPatchesInfoImplClassFullName(String patchesInfoImplClassFullName) {
        this.patchesInfoImplClassFullName = patchesInfoImplClassFullName;
    }

    @Override
    public String toString() {
        return "[" + "id:" + id +
                ",targetVersionName:" + targetVersionName +
                ",patchesInfoImplClassFullName:" + patchesInfoImplClassFullName +
                ",name:" + name +
                ",path:" + localPath +
                ",md5:" + md5 + "]";
    }

    @Override
    public Patch clone() {
        // Patch implements Cloneable, so super.clone does not throw here; the catch only meets the
        // checked exception and would leave null.
        Patch patch = null;
        try {
            patch = (Patch) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return patch;
    }
}
