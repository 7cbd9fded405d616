/*
 * Groups FriendBean lists under the keys A through Z and '#', one public field per key, each with
 * a get/set pair. Under Gson's default field naming, each letter field reads the JSON key of the
 * same name, while other reads '#' through @SerializedName. A key absent from the input leaves its
 * field null, so callers that walk every group need a null check per letter. Getters hand back the
 * stored list itself, so changes a caller makes to that list show up in this object.
 */
package com.sd.tongzhuo.user.bean;

import com.google.gson.annotations.SerializedName;
import com.sd.tongzhuo.follow.bean.FriendBean;

import java.util.List;

public class FriendSortData {

    /**
     * Letter fields are uppercase to match their JSON keys; renaming one to lowercase would stop
     * it from reading its key under default naming.
     */
    public List<FriendBean> A;
    public List<FriendBean> B;
    public List<FriendBean> C;
    public List<FriendBean> D;
    public List<FriendBean> E;
    public List<FriendBean> F;
    public List<FriendBean> G;
    public List<FriendBean> H;
    public List<FriendBean> I;
    public List<FriendBean> J;
    public List<FriendBean> K;
    public List<FriendBean> L;
    public List<FriendBean> M;
    public List<FriendBean> N;
    public List<FriendBean> O;
    /**
     * '#' is not a legal Java identifier, so the annotation binds that JSON key to the field named
     * other; its place between O and P does not change which key it reads.
     */
    @SerializedName("#")
    public List<FriendBean> other;
    public List<FriendBean> P;
    public List<FriendBean> Q;
    public List<FriendBean> R;
    public List<FriendBean> S;
    public List<FriendBean> T;
    public List<FriendBean> U;
    public List<FriendBean> V;
    public List<FriendBean> W;
    public List<FriendBean> X;
    public List<FriendBean> Y;
    public List<FriendBean> Z;

    public List<FriendBean> getA() {
        return A;
    }

    public List<FriendBean> getB() {
        return B;
    }

    public List<FriendBean> getC() {
        return C;
    }

    public List<FriendBean> getD() {
        return D;
    }

    public List<FriendBean> getE() {
        return E;
    }

    public List<FriendBean> getF() {
        return F;
    }

    public List<FriendBean> getG() {
        return G;
    }

    public List<FriendBean> getH() {
        return H;
    }

    public List<FriendBean> getI() {
        return I;
    }

    public List<FriendBean> getJ() {
        return J;
    }

    public List<FriendBean> getK() {
        return K;
    }

    public List<FriendBean> getL() {
        return L;
    }

    public List<FriendBean> getM() {
        return M;
    }

    public List<FriendBean> getN() {
        return N;
    }

    public List<FriendBean> getO() {
        return O;
    }

    /**
     * Returns the list read from the '#' key, since that key has no letter getter of its own.
     */
    public List<FriendBean> getOther() {
        return other;
    }

    public List<FriendBean> getP() {
        return P;
    }

    public List<FriendBean> getQ() {
        return Q;
    }

    public List<FriendBean> getR() {
        return R;
    }

    public List<FriendBean> getS() {
        return S;
    }

    public List<FriendBean> getT() {
        return T;
    }

    public List<FriendBean> getU() {
        return U;
    }

    public List<FriendBean> getV() {
        return V;
    }

    public List<FriendBean> getW() {
        return W;
    }

    public List<FriendBean> getX() {
        return X;
    }

    public List<FriendBean> getY() {
        return Y;
    }

    public List<FriendBean> getZ() {
        return Z;
    }

    /**
     * Letter setters need no this. prefix because the parameter is lowercase and the field
     * uppercase, so the names do not collide.
     */
    public void setA(List<FriendBean> a) {
        A = a;
    }

    public void setB(List<FriendBean> b) {
        B = b;
    }

    public void setC(List<FriendBean> c) {
        C = c;
    }

    public void setD(List<FriendBean> d) {
        D = d;
    }

    public void setE(List<FriendBean> e) {
        E = e;
    }

    public void setF(List<FriendBean> f) {
        F = f;
    }

    public void setG(List<FriendBean> g) {
        G = g;
    }

    public void setH(List<FriendBean> h) {
        H = h;
    }

    public void setI(List<FriendBean> i) {
        I = i;
    }

    public void setJ(List<FriendBean> j) {
        J = j;
    }

    public void setK(List<FriendBean> k) {
        K = k;
    }

    public void setL(List<FriendBean> l) {
        L = l;
    }

    public void setM(List<FriendBean> m) {
        M = m;
    }

    public void setN(List<FriendBean> n) {
        N = n;
    }

    public void setO(List<FriendBean> o) {
        O = o;
    }

    /**
     * Here the parameter and the field share the name other, so this. is required; without it the
     * assignment would only rewrite the parameter.
     */
    public void setOther(List<FriendBean> other) {
        this.other = other;
    }

    public void setP(List<FriendBean> p) {
        P = p;
    }

    public void setQ(List<FriendBean> q) {
        Q = q;
    }

    public void setR(List<FriendBean> r) {
        R = r;
    }

    public void setS(List<FriendBean> s) {
        S = s;
    }

    public void setT(List<FriendBean> t) {
        T = t;
    }

    public void setU(List<FriendBean> u) {
        U = u;
    }

    public void setV(List<FriendBean> v) {
        V = v;
    }

    public void setW(List<FriendBean> w) {
        W = w;
    }

    public void setX(List<FriendBean> x) {
        X = x;
    }

    public void setY(List<FriendBean> y) {
        Y = y;
    }

    public void setZ(List<FriendBean> z) {
        Z = z;
    }
}
