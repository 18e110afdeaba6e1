/*
 * Holds two kinds of shared values and no methods or instance state: int fields named attr_ that
 * are zero-based positions, and int array fields named styleable_. The class is abstract, so it
 * cannot be instantiated itself, and its members are reached statically. A position works with an
 * array only while it is below that array's length. Many attr_ fields share a number, and one
 * array value can sit at different positions in different arrays, so neither a number nor a value
 * identifies a field on its own. The attr_ fields are compile-time constants that javac copies
 * into the classes that read them, while each styleable_ field refers to one array object created
 * when this class initializes.
 */
package app.ui.res;

/**
 * Styleable attribute id arrays and the indices of attributes within them.
 */
public abstract class ResourceIds {

	/**
	 * Each attr_ field is a static final int with a literal initializer, so javac copies its value
	 * into every class that reads it. A changed number here reaches those classes only when they
	 * are recompiled, and the field can also serve as a switch case label. As a position it is
	 * valid for an array only while it is below that array's length. For example, 3 reads the
	 * fourth entry of styleable_e, which has six entries, but throws
	 * ArrayIndexOutOfBoundsException on styleable_f, which has two.
	 */
	public static final int attr_A0 = 3;
	/**
	 * The suffix-1 fields from attr_A1 to attr_M1 climb by one, from 25 to 37, and attr_N1
	 * continues at 39. Later suffix-1 fields restart low, for example attr_S1 = 0 and attr_W1 = 0,
	 * so the suffix digit does not fix a range of values.
	 */
	public static final int attr_A1 = 25;
	public static final int attr_A2 = 0;
	public static final int attr_A3 = 4;
	public static final int attr_A4 = 1;
	public static final int attr_A6 = 27;
	public static final int attr_A7 = 7;
	public static final int attr_A8 = 23;
	public static final int attr_A9 = 2;
	/**
	 * attr_A0 = 3, attr_J = 3 and attr_X0 = 3 hold the same number. Code that receives a bare int
	 * therefore cannot tell which of these fields it came from, and reverse lookup by value needs
	 * some other key.
	 */
	public static final int attr_B0 = 4;
	public static final int attr_B1 = 26;
	public static final int attr_B2 = 1;
	public static final int attr_B3 = 5;
	public static final int attr_B4 = 2;
	public static final int attr_B6 = 28;
	public static final int attr_B7 = 8;
	public static final int attr_B8 = 24;
	/**
	 * The suffix-0 fields from attr_A0 (3) through attr_S0 (21) rise by one per letter, so C0 = 5
	 * and K0 = 13. attr_T0 then takes 23, and the lowercase suffix-0 fields from attr_i0 onward
	 * start again at 1.
	 */
	public static final int attr_C0 = 5;
	public static final int attr_C1 = 27;
	public static final int attr_C2 = 2;
	public static final int attr_C3 = 6;
	public static final int attr_C4 = 3;
	/**
	 * attr_C5 through attr_G5 run 0, 1, 2, 3, 4, and attr_I5 starts again at 0. Equal numbers
	 * under related-looking names are normal in this class and carry no link between the fields.
	 */
	public static final int attr_C5 = 0;
	public static final int attr_C6 = 31;
	public static final int attr_C7 = 9;
	public static final int attr_C8 = 25;
	public static final int attr_D0 = 6;
	public static final int attr_D1 = 28;
	public static final int attr_D2 = 3;
	public static final int attr_D4 = 4;
	public static final int attr_D5 = 1;
	public static final int attr_D6 = 32;
	public static final int attr_D8 = 26;
	public static final int attr_E0 = 7;
	public static final int attr_E1 = 29;
	public static final int attr_E2 = 4;
	/**
	 * attr_E3 = 0 and attr_F3 = 1 start a suffix-3 run that reaches attr_V3 = 19. The positions a
	 * name implies alphabetically do not always match its number, so read the literal rather than
	 * inferring it from neighbouring names.
	 */
	public static final int attr_E3 = 0;
	public static final int attr_E4 = 5;
	public static final int attr_E5 = 2;
	public static final int attr_E6 = 33;
	public static final int attr_E8 = 27;
	public static final int attr_F0 = 8;
	public static final int attr_F1 = 30;
	public static final int attr_F2 = 5;
	public static final int attr_F3 = 1;
	public static final int attr_F4 = 6;
	public static final int attr_F5 = 3;
	public static final int attr_F6 = 34;
	public static final int attr_F8 = 28;
	/**
	 * attr_G through attr_Z hold 0 to 19, one apart, and attr_a0 through attr_g0 continue the
	 * count from 20 to 26. That gives consecutive values 0 to 26 across this run of names; a
	 * position of 26 needs an array of at least 27 entries.
	 */
	public static final int attr_G = 0;
	public static final int attr_G0 = 9;
	public static final int attr_G1 = 31;
	public static final int attr_G2 = 6;
	public static final int attr_G3 = 2;
	public static final int attr_G4 = 7;
	public static final int attr_G5 = 4;
	public static final int attr_G6 = 35;
	public static final int attr_G8 = 29;
	/**
	 * attr_H = 1 is equal to attr_D5, attr_L4, attr_x and others. Comparing one of these fields
	 * with an int by == succeeds for any of them, so equality checks cannot confirm which field a
	 * value came from.
	 */
	public static final int attr_H = 1;
	public static final int attr_H0 = 10;
	public static final int attr_H1 = 32;
	public static final int attr_H2 = 7;
	public static final int attr_H3 = 3;
	public static final int attr_H4 = 11;
	public static final int attr_H8 = 30;
	public static final int attr_I = 2;
	public static final int attr_I0 = 11;
	public static final int attr_I1 = 33;
	public static final int attr_I2 = 8;
	public static final int attr_I3 = 4;
	public static final int attr_I4 = 12;
	public static final int attr_I5 = 0;
	public static final int attr_I8 = 31;
	public static final int attr_J = 3;
	public static final int attr_J0 = 12;
	public static final int attr_J1 = 34;
	public static final int attr_J2 = 9;
	public static final int attr_J3 = 5;
	public static final int attr_J5 = 1;
	public static final int attr_J8 = 32;
	public static final int attr_K = 4;
	public static final int attr_K0 = 13;
	public static final int attr_K1 = 35;
	public static final int attr_K2 = 10;
	public static final int attr_K3 = 6;
	/**
	 * attr_K4 through attr_O4 count 0 to 4, attr_P4 is 6, and the run goes on to attr_T4 = 10. A
	 * gap of one inside a run means the next array entry is skipped by these names, not that the
	 * run ended.
	 */
	public static final int attr_K4 = 0;
	public static final int attr_K5 = 2;
	public static final int attr_K8 = 33;
	public static final int attr_L = 5;
	public static final int attr_L0 = 14;
	public static final int attr_L1 = 36;
	public static final int attr_L2 = 11;
	public static final int attr_L3 = 7;
	public static final int attr_L4 = 1;
	public static final int attr_L5 = 3;
	public static final int attr_L8 = 34;
	public static final int attr_M = 6;
	public static final int attr_M0 = 15;
	public static final int attr_M1 = 37;
	public static final int attr_M2 = 12;
	public static final int attr_M3 = 8;
	public static final int attr_M4 = 2;
	public static final int attr_M5 = 4;
	public static final int attr_M8 = 35;
	public static final int attr_N = 7;
	/**
	 * attr_N0 = 16 and attr_N2 = 15 differ by one although the names differ only in the digit. The
	 * digit and the letter together form the name, and neither predicts the number on its own.
	 */
	public static final int attr_N0 = 16;
	public static final int attr_N1 = 39;
	public static final int attr_N2 = 15;
	public static final int attr_N3 = 9;
	public static final int attr_N4 = 3;
	public static final int attr_N5 = 5;
	/**
	 * attr_N6 and attr_N7 are both 0. Two case labels in one switch cannot use both, because javac
	 * rejects duplicate case constants.
	 */
	public static final int attr_N6 = 0;
	public static final int attr_N7 = 0;
	public static final int attr_N8 = 36;
	public static final int attr_O = 8;
	public static final int attr_O0 = 17;
	public static final int attr_O1 = 40;
	public static final int attr_O2 = 16;
	public static final int attr_O3 = 10;
	public static final int attr_O4 = 4;
	public static final int attr_O5 = 6;
	public static final int attr_O7 = 1;
	public static final int attr_O8 = 37;
	public static final int attr_P = 9;
	public static final int attr_P0 = 18;
	public static final int attr_P1 = 41;
	/**
	 * attr_P3 = 11 continues the suffix-3 sequence from attr_E3 = 0 upward, though the intervening
	 * values are spread over letters E to P rather than one per letter from A.
	 */
	public static final int attr_P3 = 11;
	public static final int attr_P4 = 6;
	public static final int attr_P5 = 7;
	public static final int attr_P7 = 2;
	public static final int attr_P8 = 38;
	public static final int attr_Q = 10;
	public static final int attr_Q0 = 19;
	/**
	 * attr_Q2 = 0, attr_V2 = 0 and attr_x2 = 0 share a value while attr_W2 = 1 and attr_X2 = 2
	 * follow it. Several short ascending runs inside the same suffix group overlap in their
	 * numbers.
	 */
	public static final int attr_Q2 = 0;
	public static final int attr_Q3 = 12;
	public static final int attr_Q4 = 7;
	public static final int attr_Q5 = 8;
	public static final int attr_Q7 = 3;
	public static final int attr_Q8 = 39;
	public static final int attr_R = 11;
	public static final int attr_R0 = 20;
	public static final int attr_R3 = 13;
	public static final int attr_R4 = 8;
	public static final int attr_R5 = 9;
	/**
	 * attr_R6 = 0, attr_T6 = 0 and attr_V6 = 0 hold the same value as the uppercase suffix-6 run
	 * that starts higher, with attr_C6 = 31 through attr_G6 = 35.
	 */
	public static final int attr_R6 = 0;
	public static final int attr_R7 = 4;
	public static final int attr_R8 = 40;
	public static final int attr_S = 12;
	public static final int attr_S0 = 21;
	/**
	 * attr_S1, attr_T1 and attr_U1 run 0 to 2 and are unrelated by number to attr_A1 through
	 * attr_P1, which hold 25 to 41. Moving one of them changes only the code that reads it, since
	 * each literal is copied separately at compile time.
	 */
	public static final int attr_S1 = 0;
	public static final int attr_S3 = 14;
	public static final int attr_S4 = 9;
	public static final int attr_S5 = 10;
	public static final int attr_S7 = 5;
	public static final int attr_S8 = 41;
	public static final int attr_T = 13;
	/**
	 * attr_T0 = 23 matches attr_A8 = 23 and attr_d0 = 23. Any lookup table keyed by these numbers
	 * would collide on 23 unless it is also keyed by the array the number is used with.
	 */
	public static final int attr_T0 = 23;
	public static final int attr_T1 = 1;
	public static final int attr_T3 = 15;
	public static final int attr_T4 = 10;
	public static final int attr_T5 = 11;
	public static final int attr_T6 = 0;
	public static final int attr_T7 = 6;
	public static final int attr_T8 = 42;
	public static final int attr_U = 14;
	public static final int attr_U1 = 2;
	public static final int attr_U3 = 16;
	public static final int attr_U5 = 12;
	public static final int attr_U7 = 7;
	public static final int attr_U8 = 43;
	public static final int attr_V = 15;
	public static final int attr_V2 = 0;
	public static final int attr_V3 = 19;
	public static final int attr_V5 = 13;
	public static final int attr_V6 = 0;
	public static final int attr_V7 = 8;
	public static final int attr_V8 = 44;
	public static final int attr_W = 16;
	/**
	 * attr_W1 = 0 and attr_X1 = 1 form a two-value run, and attr_X4 = 0, attr_Y4 = 1 another.
	 * Short runs like these suit arrays of only a few entries, for example styleable_f or
	 * styleable_V0 with two each.
	 */
	public static final int attr_W1 = 0;
	public static final int attr_W2 = 1;
	public static final int attr_W3 = 20;
	public static final int attr_W5 = 14;
	public static final int attr_W7 = 9;
	public static final int attr_W8 = 45;
	public static final int attr_X = 17;
	/**
	 * attr_X0 = 3 sits beside attr_X = 17, attr_X3 = 21 and attr_X8 = 46. The numbers of fields
	 * sharing a letter have no common offset.
	 */
	public static final int attr_X0 = 3;
	public static final int attr_X1 = 1;
	public static final int attr_X2 = 2;
	public static final int attr_X3 = 21;
	public static final int attr_X4 = 0;
	public static final int attr_X5 = 15;
	public static final int attr_X7 = 10;
	public static final int attr_X8 = 46;
	public static final int attr_Y = 18;
	public static final int attr_Y4 = 1;
	public static final int attr_Y7 = 12;
	public static final int attr_Y8 = 47;
	public static final int attr_Z = 19;
	/**
	 * attr_Z0, attr_Z1, attr_Z3 and attr_Z6 all equal 0. Four equal fields under one letter show
	 * again that the letter groups names, not values.
	 */
	public static final int attr_Z0 = 0;
	public static final int attr_Z1 = 0;
	public static final int attr_Z3 = 0;
	public static final int attr_Z6 = 0;
	public static final int attr_Z7 = 14;
	public static final int attr_Z8 = 48;
	/**
	 * attr_a0 = 20 and attr_b0 = 21 carry on directly from attr_Z = 19. The count of single-letter
	 * names from attr_G thus continues into these lowercase names without a break.
	 */
	public static final int attr_a0 = 20;
	public static final int attr_a2 = 1;
	public static final int attr_a4 = 1;
	public static final int attr_a5 = 0;
	public static final int attr_a6 = 1;
	public static final int attr_a7 = 1;
	/**
	 * From attr_A8 = 23 through attr_Z8 = 48, and then attr_a9 = 49 through attr_m9 = 61, the
	 * values rise by one per name. attr_n9 resumes at 64 and the run ends with attr_w9 = 73, the
	 * largest number among the attr_ fields. An array read at position 73 needs at least 74
	 * entries.
	 */
	public static final int attr_a9 = 49;
	public static final int attr_b0 = 21;
	public static final int attr_b2 = 2;
	public static final int attr_b4 = 2;
	public static final int attr_b5 = 1;
	public static final int attr_b6 = 2;
	public static final int attr_b7 = 2;
	/**
	 * attr_b8 and attr_d8 are both 0, and attr_e8 through attr_v8 then climb 1 to 18. The
	 * lowercase suffix-8 run overlaps the numbers of the uppercase one that began at attr_A8 = 23
	 * only from attr_w8 = 19 upward.
	 */
	public static final int attr_b8 = 0;
	public static final int attr_b9 = 50;
	public static final int attr_c0 = 22;
	public static final int attr_c1 = 0;
	public static final int attr_c4 = 3;
	public static final int attr_c6 = 3;
	public static final int attr_c7 = 3;
	public static final int attr_c9 = 51;
	public static final int attr_d0 = 23;
	public static final int attr_d1 = 1;
	public static final int attr_d6 = 4;
	public static final int attr_d7 = 4;
	public static final int attr_d8 = 0;
	public static final int attr_d9 = 52;
	public static final int attr_e0 = 24;
	public static final int attr_e1 = 3;
	public static final int attr_e4 = 1;
	public static final int attr_e5 = 0;
	public static final int attr_e6 = 5;
	public static final int attr_e7 = 5;
	public static final int attr_e8 = 1;
	public static final int attr_e9 = 53;
	public static final int attr_f0 = 25;
	public static final int attr_f1 = 4;
	public static final int attr_f4 = 2;
	public static final int attr_f5 = 1;
	public static final int attr_f6 = 6;
	public static final int attr_f7 = 6;
	public static final int attr_f8 = 2;
	public static final int attr_f9 = 54;
	public static final int attr_g0 = 26;
	public static final int attr_g1 = 5;
	public static final int attr_g4 = 3;
	public static final int attr_g5 = 2;
	public static final int attr_g6 = 7;
	public static final int attr_g7 = 7;
	public static final int attr_g8 = 3;
	public static final int attr_g9 = 55;
	/**
	 * attr_h1 = 6 continues the lowercase suffix-1 run from attr_c1 = 0 and attr_d1 = 1, which
	 * resumes at attr_e1 = 3 and goes on to attr_z1 = 24.
	 */
	public static final int attr_h1 = 6;
	public static final int attr_h4 = 4;
	public static final int attr_h6 = 8;
	public static final int attr_h7 = 8;
	public static final int attr_h8 = 4;
	public static final int attr_h9 = 56;
	/**
	 * attr_i0 = 1 through attr_q0 = 9 count upward, while attr_t0 = 0, attr_u0 = 1, attr_v0 = 2
	 * and attr_x0 = 0, attr_y0 = 1, attr_z0 = 2 form further restarts in the same suffix group.
	 */
	public static final int attr_i0 = 1;
	public static final int attr_i1 = 7;
	public static final int attr_i4 = 5;
	public static final int attr_i5 = 0;
	public static final int attr_i6 = 9;
	public static final int attr_i7 = 9;
	public static final int attr_i8 = 5;
	public static final int attr_i9 = 57;
	public static final int attr_j0 = 2;
	public static final int attr_j1 = 8;
	public static final int attr_j4 = 7;
	public static final int attr_j5 = 1;
	public static final int attr_j6 = 10;
	public static final int attr_j8 = 6;
	public static final int attr_j9 = 58;
	public static final int attr_k0 = 3;
	public static final int attr_k1 = 9;
	public static final int attr_k4 = 8;
	public static final int attr_k5 = 2;
	public static final int attr_k6 = 11;
	public static final int attr_k8 = 7;
	public static final int attr_k9 = 59;
	/**
	 * attr_l through attr_t hold 0 to 8, and attr_w, attr_x, attr_y start again at 0, 1, 2. The
	 * first of these values matches attr_G = 0 through attr_O = 8, and those fields are unrelated
	 * apart from the number.
	 */
	public static final int attr_l = 0;
	public static final int attr_l0 = 4;
	public static final int attr_l1 = 10;
	public static final int attr_l4 = 9;
	public static final int attr_l6 = 12;
	public static final int attr_l7 = 2;
	public static final int attr_l8 = 8;
	public static final int attr_l9 = 60;
	public static final int attr_m = 1;
	public static final int attr_m0 = 5;
	public static final int attr_m1 = 11;
	public static final int attr_m4 = 10;
	public static final int attr_m6 = 13;
	public static final int attr_m7 = 3;
	public static final int attr_m8 = 9;
	public static final int attr_m9 = 61;
	public static final int attr_n = 2;
	public static final int attr_n0 = 6;
	public static final int attr_n1 = 12;
	/**
	 * attr_n5 = 0, attr_o5 = 1, attr_p5 = 2 and on to attr_r5 = 4 form another lowercase run
	 * starting at zero, while attr_i5 through attr_k5 already used 0 to 2.
	 */
	public static final int attr_n5 = 0;
	public static final int attr_n6 = 14;
	public static final int attr_n7 = 4;
	public static final int attr_n8 = 10;
	public static final int attr_n9 = 64;
	public static final int attr_o = 3;
	public static final int attr_o0 = 7;
	public static final int attr_o1 = 13;
	public static final int attr_o4 = 0;
	public static final int attr_o5 = 1;
	public static final int attr_o6 = 15;
	public static final int attr_o7 = 5;
	public static final int attr_o8 = 11;
	public static final int attr_o9 = 65;
	public static final int attr_p = 4;
	public static final int attr_p0 = 8;
	public static final int attr_p1 = 14;
	/**
	 * attr_p3 = 0 begins a lowercase suffix-3 run that reaches attr_t3 = 4, and attr_w3 = 0 with
	 * attr_x3 through attr_z3 restarts it at 0. Positions 0 to 4 fit any array of five or more
	 * entries, such as styleable_B5 or styleable_F9.
	 */
	public static final int attr_p3 = 0;
	public static final int attr_p4 = 1;
	public static final int attr_p5 = 2;
	public static final int attr_p6 = 16;
	public static final int attr_p7 = 6;
	public static final int attr_p8 = 12;
	public static final int attr_p9 = 66;
	public static final int attr_q = 5;
	public static final int attr_q0 = 9;
	public static final int attr_q1 = 15;
	public static final int attr_q2 = 0;
	public static final int attr_q3 = 1;
	public static final int attr_q4 = 2;
	public static final int attr_q5 = 3;
	public static final int attr_q6 = 17;
	public static final int attr_q8 = 13;
	public static final int attr_q9 = 67;
	public static final int attr_r = 6;
	public static final int attr_r1 = 16;
	public static final int attr_r2 = 2;
	public static final int attr_r3 = 2;
	public static final int attr_r4 = 3;
	public static final int attr_r5 = 4;
	public static final int attr_r6 = 18;
	public static final int attr_r8 = 14;
	public static final int attr_r9 = 68;
	public static final int attr_s = 7;
	public static final int attr_s1 = 17;
	public static final int attr_s2 = 3;
	public static final int attr_s3 = 3;
	public static final int attr_s4 = 4;
	public static final int attr_s6 = 19;
	public static final int attr_s8 = 15;
	public static final int attr_s9 = 69;
	public static final int attr_t = 8;
	/**
	 * attr_t7 = 0 and attr_u7 = 1 repeat values also held by attr_a7 = 1 and attr_l7 = 2. The
	 * lowercase suffix-7 fields therefore do not form one rising series from a to z.
	 */
	public static final int attr_t0 = 0;
	public static final int attr_t1 = 18;
	public static final int attr_t2 = 4;
	public static final int attr_t3 = 4;
	public static final int attr_t4 = 5;
	public static final int attr_t6 = 20;
	public static final int attr_t7 = 0;
	public static final int attr_t8 = 16;
	public static final int attr_t9 = 70;
	public static final int attr_u0 = 1;
	public static final int attr_u1 = 19;
	public static final int attr_u2 = 5;
	public static final int attr_u4 = 6;
	public static final int attr_u6 = 21;
	public static final int attr_u7 = 1;
	public static final int attr_u8 = 17;
	public static final int attr_u9 = 71;
	public static final int attr_v0 = 2;
	public static final int attr_v1 = 20;
	public static final int attr_v2 = 6;
	public static final int attr_v4 = 7;
	public static final int attr_v6 = 22;
	public static final int attr_v7 = 2;
	public static final int attr_v8 = 18;
	public static final int attr_v9 = 72;
	/**
	 * attr_w, attr_w1, attr_w3 and attr_w9 take 0, 21, 0 and 73. The highest and lowest numbers in
	 * the class both appear under this one letter.
	 */
	public static final int attr_w = 0;
	public static final int attr_w1 = 21;
	public static final int attr_w3 = 0;
	public static final int attr_w4 = 8;
	public static final int attr_w6 = 23;
	public static final int attr_w7 = 3;
	public static final int attr_w8 = 19;
	public static final int attr_w9 = 73;
	public static final int attr_x = 1;
	public static final int attr_x0 = 0;
	public static final int attr_x1 = 22;
	public static final int attr_x2 = 0;
	public static final int attr_x3 = 1;
	public static final int attr_x4 = 9;
	public static final int attr_x6 = 24;
	public static final int attr_x7 = 4;
	public static final int attr_x8 = 20;
	public static final int attr_y = 2;
	public static final int attr_y0 = 1;
	public static final int attr_y1 = 23;
	public static final int attr_y2 = 1;
	public static final int attr_y3 = 2;
	public static final int attr_y6 = 25;
	public static final int attr_y7 = 5;
	public static final int attr_y8 = 21;
	/**
	 * attr_y9 = 0 and attr_z9 = 1 fall back to the bottom after attr_w9 = 73, so the suffix-9
	 * names do not form a single rising run.
	 */
	public static final int attr_y9 = 0;
	public static final int attr_z0 = 2;
	public static final int attr_z1 = 24;
	public static final int attr_z3 = 3;
	public static final int attr_z4 = 0;
	public static final int attr_z6 = 26;
	public static final int attr_z7 = 6;
	public static final int attr_z8 = 22;
	public static final int attr_z9 = 1;
	/**
	 * Each styleable_ field is a static final reference to an array created once when this class
	 * initializes. It is not a compile-time constant, so every reader shares that one object.
	 * final fixes only the reference, so a write to an element anywhere would be seen by all
	 * readers. styleable_a has 29 entries, so positions run 0 to 28; position 25, for example,
	 * reads 2130969721. Inserting or removing an entry before the end shifts every later value,
	 * and any stored position for this array then points one entry off.
	 */
	public static final int[] styleable_a = {2130968660, 2130968667, 2130968668, 2130968921, 2130968922, 2130968923, 2130968924, 2130968925, 2130968926, 2130968967, 2130968994, 2130968995, 2130969029, 2130969166, 2130969174, 2130969180, 2130969181, 2130969185, 2130969205, 2130969230, 2130969361, 2130969496, 2130969568, 2130969587, 2130969588, 2130969721, 2130969725, 2130969868, 2130969882};
	/**
	 * With one entry, only position 0 is valid. The same value 16842931 also opens styleable_l2,
	 * styleable_l3 and styleable_Z5 at position 0, so reading position 0 of any of them gives the
	 * same number.
	 */
	public static final int[] styleable_b = {16842931};
	/**
	 * 16843071 is position 0 here and in styleable_W0, but position 11 in styleable_g2. A position
	 * is meaningful only together with the array it is used on.
	 */
	public static final int[] styleable_c = {16843071};
	/**
	 * Length 0: any element access throws ArrayIndexOutOfBoundsException, and a for-each loop over
	 * it runs no iterations.
	 */
	public static final int[] styleable_d = {};
	/**
	 * The first two values match positions 0 and 1 of styleable_a. 2130969166, however, is
	 * position 3 here and position 13 in styleable_a, so the arrays share values without sharing
	 * layout past their common start.
	 */
	public static final int[] styleable_e = {2130968660, 2130968667, 2130968836, 2130969166, 2130969725, 2130969882};
	/**
	 * Two entries: position 0 reads 2130969060 and position 1 reads 2130969212. Any higher
	 * position throws.
	 */
	public static final int[] styleable_f = {2130969060, 2130969212};
	public static final int[] styleable_g = {16842994, 2130968735, 2130968738, 2130969349, 2130969350, 2130969492, 2130969659, 2130969667};
	/**
	 * Its six values are repeated in the same order by styleable_F7. The two fields are separate
	 * objects, so == between them is false while java.util.Arrays.equals is true.
	 */
	public static final int[] styleable_h = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
	/**
	 * 16843161 is position 1 here, the only entry of styleable_G7, and position 0 of styleable_j.
	 */
	public static final int[] styleable_i = {16842960, 16843161};
	public static final int[] styleable_j = {16843161, 16843849, 16843850, 16843851};
	/**
	 * 2130969029 is position 3 here. The same value is position 12 of styleable_a, 2 of
	 * styleable_r0, 0 of styleable_o2 and 1 of styleable_p2.
	 */
	public static final int[] styleable_k = {16842964, 16843919, 16844096, 2130969029, 2130969061, 2130969338, 2130969339, 2130969340, 2130969711};
	public static final int[] styleable_u = {2130969702, 2130969703, 2130969707, 2130969708};
	public static final int[] styleable_v = {2130969334, 2130969335, 2130969336};
	/**
	 * Also length 0, like styleable_d, but a distinct object: styleable_d == styleable_z is false
	 * even though both are empty and Arrays.equals reports them equal.
	 */
	public static final int[] styleable_z = {};
	public static final int[] styleable_A = {16843033, 2130969690, 2130969865, 2130969866};
	public static final int[] styleable_B = {16843074, 2130969859, 2130969860, 2130969861};
	public static final int[] styleable_C = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
	/**
	 * 16842804 opens this array at position 0, as it does styleable_C, styleable_b1, styleable_W6,
	 * styleable_X6, styleable_x9 and styleable_C9. styleable_h5 also starts with it, while
	 * styleable_d5 differs only in that first entry.
	 */
	public static final int[] styleable_D = {16842804, 2130968653, 2130968654, 2130968655, 2130968656, 2130968657, 2130969007, 2130969008, 2130969009, 2130969010, 2130969012, 2130969013, 2130969014, 2130969015, 2130969033, 2130969095, 2130969131, 2130969141, 2130969259, 2130969342, 2130969774, 2130969829};
	/**
	 * One of the longest arrays in the class; from first to last its values only rise. Adding an
	 * entry in the middle moves each later value up one position, so a stored position reading a
	 * value after it would return the entry before.
	 */
	public static final int[] styleable_E = {16842839, 16842926, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968616, 2130968623, 2130968624, 2130968625, 2130968626, 2130968651, 2130968708, 2130968727, 2130968728, 2130968729, 2130968730, 2130968731, 2130968740, 2130968741, 2130968782, 2130968793, 2130968849, 2130968850, 2130968851, 2130968853, 2130968854, 2130968855, 2130968856, 2130968881, 2130968883, 2130968905, 2130968936, 2130968985, 2130968990, 2130968991, 2130968997, 2130969002, 2130969020, 2130969021, 2130969025, 2130969026, 2130969028, 2130969180, 2130969199, 2130969345, 2130969346, 2130969347, 2130969348, 2130969351, 2130969352, 2130969353, 2130969354, 2130969355, 2130969356, 2130969357, 2130969358, 2130969359, 2130969526, 2130969527, 2130969528, 2130969567, 2130969569, 2130969595, 2130969597, 2130969598, 2130969599, 2130969624, 2130969629, 2130969631, 2130969632, 2130969678, 2130969679, 2130969737, 2130969797, 2130969799, 2130969800, 2130969801, 2130969803, 2130969804, 2130969805, 2130969806, 2130969817, 2130969818, 2130969885, 2130969886, 2130969888, 2130969889, 2130969938, 2130969953, 2130969954, 2130969955, 2130969956, 2130969957, 2130969958, 2130969959, 2130969960, 2130969961, 2130969962};
	public static final int[] styleable_F = {2130968649, 2130968661, 2130968671, 2130968672, 2130968673, 2130968674, 2130968675, 2130968677, 2130968678, 2130968679, 2130968680, 2130968681, 2130968682, 2130968683, 2130968684, 2130968685, 2130968686, 2130968687, 2130969182, 2130969183, 2130969258, 2130969422, 2130969426, 2130969503, 2130969505, 2130969936, 2130969937};
	public static final int[] styleable_h0 = {16843065, 2130969171, 2130969206, 2130969211, 2130969436, 2130969650, 2130969652, 2130969897, 2130969900, 2130969907};
	public static final int[] styleable_r0 = {2130968621, 2130968669, 2130969029, 2130969079, 2130969080, 2130969081, 2130969082, 2130969083, 2130969084, 2130969085, 2130969175, 2130969431, 2130969495, 2130969518, 2130969520, 2130969521, 2130969609};
	public static final int[] styleable_s0 = {16843072, 2130968911, 2130969224, 2130969636, 2130969644};
	/**
	 * The pair 2130969636, 2130969644 sits at positions 21 and 22 here, at 3 and 4 in
	 * styleable_s0, and at 0 and 1 in styleable_Z4.
	 */
	public static final int[] styleable_w0 = {16843039, 16843040, 16843840, 2130968669, 2130968694, 2130968695, 2130968696, 2130968697, 2130968698, 2130968700, 2130968701, 2130968702, 2130968703, 2130969149, 2130969369, 2130969370, 2130969371, 2130969518, 2130969520, 2130969521, 2130969525, 2130969636, 2130969644, 2130969649};
	/**
	 * A single entry, so 0 is the only valid position. The same holds for styleable_K6,
	 * styleable_M6, styleable_S6, styleable_U6, styleable_H7, styleable_a8 and the other one-entry
	 * arrays below.
	 */
	public static final int[] styleable_U0 = {2130968630};
	/**
	 * Two entries, positions 0 and 1. A position taken from a longer array, such as 2, throws
	 * here.
	 */
	public static final int[] styleable_V0 = {2130969594, 2130969647};
	public static final int[] styleable_W0 = {16843071, 16843072, 2130968757, 2130968758, 2130968759, 2130968761, 2130968762, 2130968763, 2130968927, 2130968928, 2130968930, 2130968931, 2130968933};
	public static final int[] styleable_Y0 = {2130968765, 2130968766, 2130968767, 2130968768, 2130968769, 2130968770, 2130968771, 2130968772, 2130968773, 2130968774, 2130968775};
	public static final int[] styleable_a1 = {16843016, 2130968779, 2130968780, 2130968781};
	public static final int[] styleable_b1 = {16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968785, 2130968786, 2130968790, 2130968791, 2130968794, 2130968795, 2130968796, 2130968798, 2130968799, 2130968800, 2130968801, 2130968802, 2130968803, 2130968804, 2130968809, 2130968810, 2130968811, 2130968813, 2130968829, 2130968830, 2130968831, 2130968832, 2130968833, 2130968834, 2130968835, 2130969047, 2130969172, 2130969186, 2130969191, 2130969611, 2130969636, 2130969644, 2130969655, 2130969819, 2130969834};
	public static final int[] styleable_Q1 = {2130968784, 2130968805, 2130968806, 2130968807, 2130969633, 2130969668, 2130969670};
	public static final int[] styleable_R1 = {2130969207, 2130969209, 2130969210};
	public static final int[] styleable_V1 = {2130968825, 2130968828};
	public static final int[] styleable_Y1 = {2130968826, 2130969400, 2130969634};
	public static final int[] styleable_c2 = {2130968840, 2130968841, 2130968842, 2130968934, 2130969063, 2130969064, 2130969065, 2130969066, 2130969067, 2130969068, 2130969069, 2130969070, 2130969078, 2130969143, 2130969425, 2130969618, 2130969620, 2130969712, 2130969868, 2130969870, 2130969871, 2130969878, 2130969881, 2130969884};
	public static final int[] styleable_d2 = {2130969272, 2130969273};
	public static final int[] styleable_e2 = {16843173, 16843551, 16844359, 2130968631, 2130969254};
	public static final int[] styleable_f2 = {16843015, 2130968732, 2130968742, 2130968743};
	/**
	 * Position 11 reads 16843071 and position 12 reads 16843072, and position 13 begins 16843551.
	 * Compare styleable_j2, which puts two other values in between.
	 */
	public static final int[] styleable_g2 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968636, 2130968639, 2130968689, 2130968690, 2130968691, 2130968777, 2130968916, 2130968917, 2130969006, 2130969111, 2130969112, 2130969113, 2130969114, 2130969115, 2130969116, 2130969117, 2130969118, 2130969119, 2130969120, 2130969121, 2130969122, 2130969123, 2130969125, 2130969126, 2130969127, 2130969128, 2130969129, 2130969162, 2130969274, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969329, 2130969332, 2130969337, 2130969486, 2130969487, 2130969534, 2130969542, 2130969565, 2130969589, 2130969590, 2130969591, 2130969910, 2130969912, 2130969914, 2130969943};
	public static final int[] styleable_h2 = {16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968689, 2130968690, 2130968691, 2130968777, 2130968817, 2130968818, 2130968819, 2130968820, 2130968821, 2130968913, 2130968916, 2130968917, 2130969111, 2130969112, 2130969113, 2130969114, 2130969115, 2130969116, 2130969117, 2130969118, 2130969119, 2130969120, 2130969121, 2130969122, 2130969123, 2130969125, 2130969126, 2130969127, 2130969128, 2130969129, 2130969162, 2130969266, 2130969274, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969329, 2130969332, 2130969333, 2130969337};
	public static final int[] styleable_i2 = {2130968919, 2130969547};
	/**
	 * Matches styleable_g2 through position 12, then inserts 16843189 and 16843190. 16843551 is
	 * therefore position 15 here but 13 in styleable_g2, so a position valid for one of these
	 * arrays reads a different value in the other.
	 */
	public static final int[] styleable_j2 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968636, 2130968639, 2130968689, 2130968690, 2130968691, 2130968777, 2130968912, 2130968916, 2130968917, 2130968984, 2130969006, 2130969111, 2130969112, 2130969113, 2130969114, 2130969115, 2130969116, 2130969117, 2130969118, 2130969119, 2130969120, 2130969121, 2130969122, 2130969123, 2130969125, 2130969126, 2130969127, 2130969128, 2130969129, 2130969162, 2130969274, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969312, 2130969313, 2130969314, 2130969316, 2130969317, 2130969318, 2130969319, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969329, 2130969332, 2130969337, 2130969486, 2130969487, 2130969534, 2130969542, 2130969565, 2130969591, 2130969700, 2130969912, 2130969914};
	public static final int[] styleable_k2 = {2130969253, 2130969710};
	public static final int[] styleable_l2 = {16842931, 2130969269, 2130969270, 2130969271, 2130969320, 2130969330, 2130969331};
	public static final int[] styleable_m2 = {2130968648, 2130968961, 2130968962, 2130968963, 2130968964, 2130968965, 2130968966, 2130968968, 2130968969, 2130968970, 2130969433};
	public static final int[] styleable_n2 = {2130968646, 2130968647, 2130968688, 2130968848, 2130969011, 2130969148, 2130969677, 2130969840};
	/**
	 * The single value 2130969029 is position 0 here, while in styleable_p2, the next array, it is
	 * position 1.
	 */
	public static final int[] styleable_o2 = {2130969029};
	public static final int[] styleable_p2 = {2130968839, 2130969029, 2130969071, 2130969072, 2130969172, 2130969655, 2130969660};
	public static final int[] styleable_w2 = {2130968692, 2130968693};
	public static final int[] styleable_z2 = {16842766, 2130968669, 2130968670, 2130968707, 2130969029, 2130969047, 2130969086, 2130969087, 2130969172, 2130969184, 2130969424, 2130969585, 2130969611, 2130969636, 2130969644, 2130969655, 2130969930};
	/**
	 * Its one value, 2130968692, is also position 0 of styleable_w2, which adds 2130968693 at
	 * position 1.
	 */
	public static final int[] styleable_P2 = {2130968692};
	public static final int[] styleable_R2 = {2130969241, 2130969343};
	public static final int[] styleable_S2 = {2130969132, 2130969133, 2130969134, 2130969135, 2130969136, 2130969137, 2130969138, 2130969139};
	public static final int[] styleable_T2 = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969130, 2130969140, 2130969141, 2130969142, 2130969919};
	public static final int[] styleable_U2 = {16843017, 16843264, 2130969145};
	/**
	 * 16842961 is position 2 here and position 1 in styleable_Z2, which omits 16842960. Both start
	 * with 16842755 at position 0.
	 */
	public static final int[] styleable_Y2 = {16842755, 16842960, 16842961};
	public static final int[] styleable_Z2 = {16842755, 16842961};
	public static final int[] styleable_a3 = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
	public static final int[] styleable_b3 = {16843173, 16844052};
	public static final int[] styleable_c3 = {2130968633, 2130968704, 2130968726, 2130968935, 2130968956, 2130969200, 2130969201, 2130969202, 2130969203, 2130969516, 2130969613, 2130969614, 2130969615, 2130969945};
	public static final int[] styleable_d3 = {2130969369, 2130969370, 2130969371, 2130969518, 2130969520, 2130969521, 2130969523, 2130969525};
	public static final int[] styleable_e3 = {16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968960, 2130969147, 2130969486, 2130969488, 2130969910, 2130969912, 2130969914};
	/**
	 * Shares its first 16 values (positions 0 to 15) with styleable_h3, then ends with 2130969947
	 * to 2130969951. 2130969947 is position 16 here and 17 in styleable_h3, though both arrays
	 * have 21 entries.
	 */
	public static final int[] styleable_f3 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968960, 2130969147, 2130969486, 2130969488, 2130969912, 2130969914, 2130969947, 2130969948, 2130969949, 2130969950, 2130969951};
	public static final int[] styleable_g3 = {2130968960, 2130969006, 2130969147, 2130969251, 2130969488, 2130969534, 2130969536, 2130969537, 2130969538, 2130969539, 2130969671, 2130969912};
	/**
	 * Ends with 2130969946 to 2130969950. Because 2130969946 takes position 16, each shared tail
	 * value sits one later than in styleable_f3.
	 */
	public static final int[] styleable_h3 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968960, 2130969147, 2130969486, 2130969488, 2130969912, 2130969914, 2130969946, 2130969947, 2130969948, 2130969949, 2130969950};
	public static final int[] styleable_i3 = {2130969147, 2130969488, 2130969489, 2130969490, 2130969506, 2130969508, 2130969509, 2130969916, 2130969917, 2130969918, 2130969940, 2130969941, 2130969942};
	public static final int[] styleable_j3 = {16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130968689, 2130968690, 2130968691, 2130968777, 2130968916, 2130968917, 2130969162, 2130969274, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969309, 2130969310, 2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969329, 2130969332, 2130969337, 2130969423, 2130969428, 2130969435, 2130969439};
	public static final int[] styleable_k3 = {16842927, 16842948, 16843046, 16843047, 16843048, 2130968995, 2130969000, 2130969429, 2130969653};
	public static final int[] styleable_l3 = {16842931, 16842996, 16842997, 16843137};
	public static final int[] styleable_m3 = {2130969204, 2130969208, 2130969906};
	public static final int[] styleable_n3 = {16843436, 16843437};
	public static final int[] styleable_o3 = {2130968662, 2130968663, 2130968664, 2130968665, 2130968669};
	public static final int[] styleable_u3 = {2130969372, 2130969373, 2130969374, 2130969375, 2130969376, 2130969377};
	public static final int[] styleable_v3 = {16843296, 16843916, 2130969019, 2130969663, 2130969664, 2130969665, 2130969666};
	public static final int[] styleable_D3 = {16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968669, 2130968670, 2130968944, 2130969029, 2130969185, 2130969187, 2130969188, 2130969189, 2130969192, 2130969193, 2130969611, 2130969636, 2130969644, 2130969713, 2130969714, 2130969883};
	public static final int[] styleable_Y3 = {16842766, 2130968783, 2130969633, 2130969670};
	public static final int[] styleable_d4 = {16843277, 2130968669, 2130968971, 2130968972, 2130968973, 2130968974, 2130969502, 2130969596, 2130969963, 2130969964, 2130969965};
	public static final int[] styleable_n4 = {16843191, 16843192, 16843193, 16843194, 2130969222, 2130969234, 2130969235, 2130969242, 2130969243, 2130969248};
	public static final int[] styleable_y4 = {16843237, 2130968760, 2130968785, 2130968787, 2130968788, 2130968789, 2130968790, 2130969611, 2130969636, 2130969644, 2130969704, 2130969713, 2130969714};
	public static final int[] styleable_J4 = {16843015, 2130968732, 2130968734, 2130968736, 2130968737, 2130968742, 2130968776, 2130968792, 2130969050, 2130969057, 2130969932};
	public static final int[] styleable_U4 = {2130969705, 2130969706};
	public static final int[] styleable_V4 = {2130968996, 2130968998, 2130968999, 2130969001, 2130969260};
	public static final int[] styleable_W4 = {2130968742, 2130969932};
	/**
	 * Two entries that also appear as a pair inside many larger arrays, at positions that differ
	 * from array to array: 21 and 22 in styleable_w0, for example.
	 */
	public static final int[] styleable_Z4 = {2130969636, 2130969644};
	public static final int[] styleable_c5 = {2130969844, 2130969845, 2130969846, 2130969847, 2130969901, 2130969902, 2130969903};
	/**
	 * Positions 1 and 2 hold the same values as in styleable_h5. Only position 0 differs: 16843958
	 * here, 16842804 there.
	 */
	public static final int[] styleable_d5 = {16843958, 16844159, 2130969342};
	public static final int[] styleable_h5 = {16842804, 16844159, 2130969342};
	public static final int[] styleable_l5 = {2130968669, 2130968827, 2130969252};
	public static final int[] styleable_m5 = {2130969362, 2130969364, 2130969495, 2130969722, 2130969869};
	public static final int[] styleable_s5 = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
	public static final int[] styleable_t5 = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968591, 2130968611, 2130968613, 2130968632, 2130968920, 2130969192, 2130969193, 2130969504, 2130969651, 2130969891};
	public static final int[] styleable_u5 = {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969584, 2130969715};
	public static final int[] styleable_v5 = {2130969440, 2130969441, 2130969442, 2130969443, 2130969444, 2130969445};
	public static final int[] styleable_w5 = {2130968636, 2130968639, 2130969006, 2130969485, 2130969487, 2130969534, 2130969589, 2130969590, 2130969591, 2130969912};
	public static final int[] styleable_x5 = {2130969507, 2130969510};
	public static final int[] styleable_y5 = {2130968642, 2130968957, 2130969266, 2130969446, 2130969486, 2130969656};
	public static final int[] styleable_z5 = {2130968975, 2130969267};
	public static final int[] styleable_A5 = {2130969771, 2130969772, 2130969773};
	public static final int[] styleable_B5 = {16843093, 16843097, 16843173, 2130969368, 2130969636};
	public static final int[] styleable_H5 = {2130968614, 2130968669, 2130969029, 2130969220, 2130969221, 2130969226, 2130969227, 2130969231, 2130969232, 2130969233, 2130969245, 2130969246, 2130969247, 2130969248, 2130969257, 2130969430};
	public static final int[] styleable_Y5 = {2130969165, 2130969229, 2130969432, 2130969518, 2130969523, 2130969525, 2130969636, 2130969644};
	public static final int[] styleable_Z5 = {16842931, 16842964, 16842973, 16843039, 2130968710, 2130968998, 2130968999, 2130969017, 2130969029, 2130969165, 2130969221, 2130969223, 2130969225, 2130969226, 2130969227, 2130969228, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969244, 2130969246, 2130969248, 2130969249, 2130969430, 2130969636, 2130969644, 2130969716, 2130969717, 2130969718, 2130969719, 2130969892};
	public static final int[] styleable_H6 = {2130968824, 2130969770};
	public static final int[] styleable_I6 = {2130968650, 2130969003, 2130969004, 2130969005, 2130969341, 2130969419, 2130969427, 2130969491, 2130969500, 2130969512, 2130969612, 2130969685, 2130969686, 2130969687, 2130969688, 2130969689, 2130969893, 2130969894, 2130969895};
	public static final int[] styleable_J6 = {16843126, 16843465, 2130969515};
	public static final int[] styleable_K6 = {2130969701};
	public static final int[] styleable_L6 = {16842972, 16843551, 2130969308, 2130969486, 2130969943};
	/**
	 * The single value 2130969400 is position 1 of styleable_Y1, so this array and that one agree
	 * on the value but not on where it sits.
	 */
	public static final int[] styleable_M6 = {2130969400};
	public static final int[] styleable_O6 = {2130969437, 2130969935};
	public static final int[] styleable_P6 = {2130969517, 2130969524};
	public static final int[] styleable_Q6 = {16842948, 16842987, 16842993, 2130969088, 2130969089, 2130969090, 2130969091, 2130969092, 2130969268, 2130969610, 2130969676, 2130969691};
	public static final int[] styleable_S6 = {2130969214};
	public static final int[] styleable_U6 = {2130968699};
	public static final int[] styleable_W6 = {16842804, 16843087, 16843088, 2130968669, 2130968976, 2130968978, 2130969029, 2130969144, 2130969173, 2130969495, 2130969713, 2130969714, 2130969867};
	public static final int[] styleable_X6 = {16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968637, 2130968638, 2130968652, 2130968659, 2130968669, 2130968829, 2130968910, 2130968977, 2130969150, 2130969165, 2130969173, 2130969194, 2130969265, 2130969592, 2130969593, 2130969621, 2130969622, 2130969623, 2130969720, 2130969729, 2130969931, 2130969944};
	public static final int[] styleable_Y6 = {2130968939, 2130968940, 2130968941, 2130968942, 2130968943, 2130968945, 2130968946, 2130968947, 2130968948, 2130968949};
	public static final int[] styleable_j7 = {2130968927, 2130968928, 2130968929, 2130968930, 2130968931, 2130968932, 2130968933, 2130969636, 2130969644, 2130969713, 2130969714};
	public static final int[] styleable_k7 = {16843039, 16843040, 16843840, 2130968669, 2130968694, 2130968938, 2130969636, 2130969644};
	public static final int[] styleable_q7 = {16842766, 16842788, 16843078, 16843486, 16843487, 2130969163, 2130969164, 2130969255, 2130969256, 2130969438, 2130969841, 2130969842, 2130969843, 2130969848, 2130969849, 2130969850, 2130969854, 2130969855, 2130969856, 2130969857, 2130969858, 2130969862, 2130969863, 2130969864, 2130969897, 2130969898, 2130969899, 2130969904, 2130969905, 2130969906};
	public static final int[] styleable_r7 = {2130969673, 2130969674, 2130969675};
	public static final int[] styleable_s7 = {16843039, 2130968612, 2130968640, 2130968666, 2130968669, 2130968670, 2130969029, 2130969420, 2130969636, 2130969644};
	public static final int[] styleable_D7 = {16842930, 16843126, 16843131, 16843362, 2130969568};
	public static final int[] styleable_E7 = {16842960, 2130968918};
	/**
	 * Same six values in the same order as styleable_h, as a separate array. Reading position 4 of
	 * either gives 16843532.
	 */
	public static final int[] styleable_F7 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
	/**
	 * The one entry is the value found at position 1 of styleable_i and position 0 of styleable_j.
	 */
	public static final int[] styleable_G7 = {16843161};
	public static final int[] styleable_H7 = {2130968979};
	public static final int[] styleable_I7 = {16843044, 16843045, 16843074, 2130969658, 2130969684, 2130969733, 2130969734, 2130969738, 2130969851, 2130969852, 2130969853, 2130969896, 2130969908, 2130969909};
	/**
	 * 2130969932 is the only entry here, position 1 of styleable_W4 and position 10 of
	 * styleable_J4.
	 */
	public static final int[] styleable_J7 = {2130969932};
	public static final int[] styleable_K7 = {16842754, 16842994, 16843087};
	public static final int[] styleable_L7 = {2130969741, 2130969742, 2130969743, 2130969744, 2130969745, 2130969746, 2130969747, 2130969748, 2130969749, 2130969750, 2130969751, 2130969752, 2130969753, 2130969754, 2130969755, 2130969756, 2130969757, 2130969758, 2130969759, 2130969760, 2130969761, 2130969762, 2130969764, 2130969765, 2130969767, 2130969768, 2130969769};
	public static final int[] styleable_M7 = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969131, 2130969141, 2130969774, 2130969829};
	public static final int[] styleable_a8 = {2130969824};
	/**
	 * Entries rise from 16842766 at position 0 to 2130969728 at the end. The pair 2130969636,
	 * 2130969644 appears inside this array as well, at positions of its own.
	 */
	public static final int[] styleable_c8 = {16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968715, 2130968716, 2130968717, 2130968718, 2130968719, 2130968720, 2130968721, 2130968722, 2130968723, 2130968724, 2130968725, 2130968950, 2130968951, 2130968952, 2130968953, 2130968954, 2130968955, 2130968958, 2130968959, 2130969037, 2130969038, 2130969039, 2130969040, 2130969041, 2130969042, 2130969043, 2130969044, 2130969051, 2130969052, 2130969053, 2130969054, 2130969055, 2130969056, 2130969058, 2130969059, 2130969062, 2130969167, 2130969168, 2130969169, 2130969170, 2130969176, 2130969177, 2130969178, 2130969179, 2130969529, 2130969530, 2130969531, 2130969532, 2130969533, 2130969544, 2130969545, 2130969546, 2130969581, 2130969582, 2130969583, 2130969636, 2130969644, 2130969693, 2130969694, 2130969695, 2130969696, 2130969697, 2130969698, 2130969699, 2130969726, 2130969727, 2130969728};
	/**
	 * Three entries, 0 to 2. 16842804 at position 0 matches the start of styleable_D, styleable_C9
	 * and others.
	 */
	public static final int[] styleable_x9 = {16842804, 2130969045, 2130969046};
	public static final int[] styleable_B9 = {16842927, 16843072, 2130968733, 2130968837, 2130968838, 2130968921, 2130968922, 2130968923, 2130968924, 2130968925, 2130968926, 2130969361, 2130969363, 2130969421, 2130969430, 2130969493, 2130969494, 2130969568, 2130969721, 2130969723, 2130969724, 2130969868, 2130969872, 2130969873, 2130969874, 2130969875, 2130969876, 2130969877, 2130969879, 2130969880};
	public static final int[] styleable_C9 = {16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968669, 2130969654};
	public static final int[] styleable_D9 = {16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969910};
	public static final int[] styleable_E9 = {16842960, 2130968658, 2130968914, 2130968915, 2130969023, 2130969267, 2130969483, 2130969534, 2130969692, 2130969911, 2130969913};
	public static final int[] styleable_F9 = {2130968918, 2130969605, 2130969606, 2130969607, 2130969608};
	public static final int[] styleable_G9 = {16842752, 16842970, 2130969519, 2130969522, 2130969839};
	public static final int[] styleable_H9 = {16842964, 2130968669, 2130968670};
	/**
	 * One entry, 16842948, which is position 0 of styleable_g2, styleable_h2, styleable_j2,
	 * styleable_j3 and styleable_Q6, and position 1 of styleable_k3.
	 */
	public static final int[] styleable_I9 = {16842948};
	/**
	 * Three entries. 16842960 at position 0 is also position 1 of styleable_g2 and position 0 of
	 * styleable_i and styleable_E7.
	 */
	public static final int[] styleable_J9 = {16842960, 16842994, 16842995};

}
