-- Database switch: the call server's settings (schema pbx).
create schema pbx;

create table pbx.m_systemconfigs (
  servercode varchar,
  savexmlincdrrecord boolean default false,
  capturephoneactivitylogs boolean default false,
  smsurl varchar,
  complaint_clinumber varchar,
  attxfrring boolean default false,  -- the attended-transfer ring hook of lua.conf.xml is on
  frequency integer,                 -- frequency and chimefilepath: the music-on-hold chime
  chimefilepath varchar
);
insert into pbx.m_systemconfigs (servercode) values ('1');

create table pbx.m_nodeconfiguration (
  nodename varchar,
  ipaddress varchar,
  nodeip varchar,
  servercode varchar not null,
  nodeid serial,
  isprimary boolean default false,
  id serial
);

create table pbx.m_control_rluserver (
  rlucode varchar primary key,
  virtualip varchar,
  ipaddress varchar not null,
  id serial,
  location varchar,
  macid varchar,
  recordupdatedon timestamp default localtimestamp,
  ctrlwithcurrentserver boolean,
  currentstatus varchar,
  rlustatus boolean
);

create table pbx.m_profilemapping (
  servercode varchar,
  profile_name varchar,
  isprimary boolean default false,
  priority integer default 0 check (priority >= 0)
);

-- acd (web.app.acd): extensions, call rows, live agents and channels, agent status log, and the
-- callcenter.fn_* functions of the ACD, IVR, agent and extension reports (all computed from rows).
create schema if not exists callcenter;

create table pbx.extensions (
  extension varchar primary key,
  name varchar,
  extension_type varchar,  -- autoattendant (IVR), ocgroup (ACD), phone, agent, codeblue, vmgroup, ...
  accountcode varchar,
  data varchar,
  id serial,
  sip_password varchar,  -- AES text, Base64
  rlucode varchar,
  company varchar,
  applicationid varchar,
  department varchar,
  designation varchar
);

-- One row per call as the caller made it: the IVR it passed (coral_ivr_number), the ACD it queued
-- on (cc_queue), the agent it was offered to (cc_agent); billsec is the talk time.
create table pbx.t_cdr (
  id bigserial primary key,
  caller_id_number varchar,
  destination_number varchar,
  start_stamp timestamp,
  answer_stamp timestamp,
  end_stamp timestamp,
  duration integer not null default 0,
  billsec integer not null default 0,
  coral_call_direction varchar,  -- IN, OUT, INT
  coral_ivr_number varchar,
  cc_queue varchar,
  cc_agent varchar,
  createdon timestamp default now(),
  uuid varchar,
  coral_app varchar,
  coral_dialid bigint,
  cc_record_filename varchar,
  cb_room varchar,
  userremarks varchar,
  hangup_cause varchar,
  coral_billaccount varchar,
  coral_balance integer,
  coral_rlucode varchar,
  column1 varchar,
  column2 varchar,
  column3 varchar,
  column4 varchar,
  column5 varchar,
  cc_agent_type varchar,
  caller_id_name varchar,
  coral_pulse integer,
  accountcode varchar,
  pdd_ms integer,
  rtp_audio_in_mos numeric,
  bleg_uuid varchar,
  remote_caller_ip varchar,
  remote_callee_ip varchar,
  last_arg varchar,
  siprec_calltype varchar,
  siprec_fromname varchar,
  siprec_fromuri varchar,
  siprec_toname varchar,
  siprec_touri varchar,
  coral_ivr_step varchar,  -- the IVR step the caller chose
  digits_dialed varchar,
  did_number varchar,
  dod_number varchar,
  initial_dest varchar,
  coral_gateway varchar,
  coral_inboundgateway varchar,
  coral_featurecode varchar,
  servercode varchar,
  operator_a varchar,
  operator_name varchar,
  type varchar,
  transfertype varchar,
  transferredby varchar,
  transferredto varchar,
  coral_pulserate numeric
);
create table pbx.t_cdr_archived (like pbx.t_cdr including defaults);

-- The call center agents (name = agent id, contact = user/<extension>) and the live channels.
create table agents (
  name varchar primary key,
  contact varchar,
  status varchar,  -- Logged Out, Available, On Break
  agentlastlogginedip varchar,
  agentlastlogginedmachine varchar,
  agentlastlogginedshift varchar,
  preferredcalltype varchar
);
create table channels (
  uuid varchar primary key,
  cid_num varchar,
  dest varchar,
  callstate varchar  -- RINGING, EARLY, ACTIVE, HELD
);

-- Each change of an agent's status; a status lasts until the agent's next row.
create table callcenter.t_agentlog (
  agentid varchar not null,
  status varchar not null,
  logtime timestamp not null,
  ipaddress varchar
);

create view callcenter.v_agents as
  select a.name, x.extension, coalesce(e.name, '') as agentname
  from agents a
  cross join lateral (select regexp_replace(coalesce(a.contact, ''), '^.*/|@.*$', '', 'g') as extension) x
  left join pbx.extensions e on e.extension = x.extension;

-- The calls of a period: cdrmode 0 (or null) the realtime table, 1 the archive, any other both.
create function callcenter.fn_cdr(fromdate text, todate text, cdrmode integer) returns setof pbx.t_cdr
language sql stable as $$
  select * from pbx.t_cdr
  where coalesce(cdrmode, 0) <> 1 and start_stamp between fromdate::timestamp and todate::timestamp
  union all
  select * from pbx.t_cdr_archived
  where coalesce(cdrmode, 0) <> 0 and start_stamp between fromdate::timestamp and todate::timestamp
$$;

-- Status 0: the period is in the realtime table (it starts with its first call), 1: in the
-- archive, 2: in both.
create function callcenter.fn_checkrealtimedate_cdr(fromdate text, todate text, out status integer, out message text)
language sql stable as $$
  select s, (array['Realtime data', 'Archived data', 'Realtime and archived data'])[s + 1]
  from (select case when fromdate::timestamp >= b then 0 when todate::timestamp < b then 1 else 2 end as s
        from (select coalesce((select min(start_stamp) from pbx.t_cdr),
                              (select max(start_stamp) + interval '1 second' from pbx.t_cdr_archived),
                              localtimestamp) as b) x) y
$$;

create function callcenter.fn_getagentrealtime()
returns table (agentname varchar, name varchar, contact varchar, agentlastlogginedip varchar,
  agentlastlogginedmachine varchar, agentlastlogginedshift varchar, status varchar, onring bigint,
  ontalk bigint, onhold bigint, preferredcalltype varchar)
language sql stable as $$
  select v.agentname, a.name, a.contact, a.agentlastlogginedip, a.agentlastlogginedmachine,
    a.agentlastlogginedshift, a.status,
    count(c.uuid) filter (where c.callstate in ('RINGING', 'EARLY')),
    count(c.uuid) filter (where c.callstate = 'ACTIVE'),
    count(c.uuid) filter (where c.callstate = 'HELD'),
    a.preferredcalltype
  from agents a
  join callcenter.v_agents v on v.name = a.name
  left join channels c on v.extension in (c.cid_num, c.dest)
  group by a.name, v.agentname
$$;

-- Calls that queued on an ACD; a call is answered when the agent talked (missed otherwise).
create function callcenter.fn_getacddetail(fromdate text, todate text, cdrmode integer)
returns table (acdno varchar, acdname varchar, coral_call_type text, caller_id_number varchar,
  start_stamp timestamp, answer_stamp timestamp, end_stamp timestamp, duration integer,
  talktime integer, agentextension varchar, agentname varchar, status text, ismissedcall integer)
language sql stable as $$
  select c.cc_queue, coalesce(q.name, ''),
    case when c.coral_call_direction = 'INT' then 'Internal' else 'External' end,
    c.caller_id_number, c.start_stamp::timestamp(0), c.answer_stamp::timestamp(0),
    c.end_stamp::timestamp(0), c.duration, c.billsec, coalesce(c.cc_agent, ''), coalesce(a.name, ''),
    case when m.missed = 1 then 'Abandoned' else 'Answered' end, m.missed
  from callcenter.fn_cdr(fromdate, todate, cdrmode) c
  cross join lateral (select case when c.billsec > 0 and coalesce(c.cc_agent, '') <> '' then 0 else 1 end as missed) m
  left join pbx.extensions q on q.extension = c.cc_queue
  left join pbx.extensions a on a.extension = c.cc_agent
  where coalesce(c.cc_queue, '') <> ''
$$;

-- Missed calls split at 20 seconds of waiting; "on agent": the caller left while an agent rang.
create function callcenter.fn_getacdsummary(fromdate text, todate text, cdrmode integer)
returns table (acdno varchar, acdname varchar, callsoffered bigint, callsanswered bigint,
  callsabandoned bigint, callsabandoned_lt_threshold bigint, callsabandoned_gt_threshold bigint,
  callsabandoned_onagent bigint)
language sql stable as $$
  select d.acdno, d.acdname, count(*), count(*) filter (where d.ismissedcall = 0),
    count(*) filter (where d.ismissedcall = 1),
    count(*) filter (where d.ismissedcall = 1 and d.duration < 20),
    count(*) filter (where d.ismissedcall = 1 and d.duration >= 20),
    count(*) filter (where d.ismissedcall = 1 and d.agentextension <> '')
  from callcenter.fn_getacddetail(fromdate, todate, cdrmode) d
  group by d.acdno, d.acdname
$$;

create function callcenter.fn_getacdsummary_hourly(fromdate text, todate text, cdrmode integer)
returns table (start_stamp timestamp, end_stamp timestamp, acdno varchar, acdname varchar,
  callsoffered bigint, callsanswered bigint, callsabandoned bigint, callsabandoned_lt_threshold bigint,
  callsabandoned_gt_threshold bigint, callsabandoned_onagent bigint)
language sql stable as $$
  select h.hour, h.hour + interval '59 minutes 59 seconds', d.acdno, d.acdname, count(*),
    count(*) filter (where d.ismissedcall = 0), count(*) filter (where d.ismissedcall = 1),
    count(*) filter (where d.ismissedcall = 1 and d.duration < 20),
    count(*) filter (where d.ismissedcall = 1 and d.duration >= 20),
    count(*) filter (where d.ismissedcall = 1 and d.agentextension <> '')
  from callcenter.fn_getacddetail(fromdate, todate, cdrmode) d
  cross join lateral (select date_trunc('hour', d.start_stamp) as hour) h
  group by h.hour, d.acdno, d.acdname
$$;

-- Calls that passed an IVR; ivrcalltype ACD when the caller went on to an ACD (missed there when
-- no agent talked), IVR when the call stayed in the IVR.
create function callcenter.fn_getivrdetail(fromdate text, todate text, cdrmode integer)
returns table (autoattendantno varchar, calltype text, coral_call_type text, ivrcalltype text,
  caller_id_number varchar, start_stamp timestamp, answer_stamp timestamp, end_stamp timestamp,
  duration integer, talktime integer, oc_group varchar, agentextension varchar, agentname varchar,
  status text, ismissedcall integer)
language sql stable as $$
  select c.coral_ivr_number, t.calltype, t.calltype, case when t.acd then 'ACD' else 'IVR' end,
    c.caller_id_number, c.start_stamp::timestamp(0), c.answer_stamp::timestamp(0),
    c.end_stamp::timestamp(0), c.duration, c.billsec, coalesce(c.cc_queue, ''),
    coalesce(c.cc_agent, ''), coalesce(a.name, ''),
    case when not t.acd then 'IVR' when t.missed = 1 then 'Missed' else 'Answered' end, t.missed
  from callcenter.fn_cdr(fromdate, todate, cdrmode) c
  cross join lateral (select case when c.coral_call_direction = 'INT' then 'Internal' else 'External' end as calltype,
      coalesce(c.cc_queue, '') <> '' as acd,
      case when coalesce(c.cc_queue, '') <> '' and not (c.billsec > 0 and coalesce(c.cc_agent, '') <> '') then 1 else 0 end as missed) t
  left join pbx.extensions a on a.extension = c.cc_agent
  where coalesce(c.coral_ivr_number, '') <> ''
$$;

create function callcenter.fn_getivrsummary(fromdate text, todate text, cdrmode integer)
returns table (autoattendantno varchar, coral_call_type text, ivrcalltype text, callsoffered bigint,
  missedcalls_lt_20sec bigint, missedcalls_gt_20sec bigint, callsabandoned bigint, callsanswered bigint)
language sql stable as $$
  select d.autoattendantno, d.coral_call_type, d.ivrcalltype, count(*),
    count(*) filter (where d.ismissedcall = 1 and d.duration < 20),
    count(*) filter (where d.ismissedcall = 1 and d.duration >= 20),
    count(*) filter (where d.ismissedcall = 1), count(*) filter (where d.status = 'Answered')
  from callcenter.fn_getivrdetail(fromdate, todate, cdrmode) d
  group by d.autoattendantno, d.coral_call_type, d.ivrcalltype
$$;

create function callcenter.fn_getivrsummary_hourly(fromdate text, todate text, cdrmode integer)
returns table (start_stamp timestamp, end_stamp timestamp, autoattendantno varchar, calltype text,
  ivrcalltype text, callsoffered bigint, missedcalls_lt_20sec bigint, missedcalls_gt_20sec bigint,
  callsabandoned bigint, callsanswered bigint)
language sql stable as $$
  select h.hour, h.hour + interval '59 minutes 59 seconds', d.autoattendantno, d.calltype,
    d.ivrcalltype, count(*),
    count(*) filter (where d.ismissedcall = 1 and d.duration < 20),
    count(*) filter (where d.ismissedcall = 1 and d.duration >= 20),
    count(*) filter (where d.ismissedcall = 1), count(*) filter (where d.status = 'Answered')
  from callcenter.fn_getivrdetail(fromdate, todate, cdrmode) d
  cross join lateral (select date_trunc('hour', d.start_stamp) as hour) h
  group by h.hour, d.autoattendantno, d.calltype, d.ivrcalltype
$$;

-- Per agent: the calls offered to the agent's extension (ring time = duration - talk time; busy =
-- ring + talk), split by the way they came (at: through an IVR, as: straight to an ACD, other), and
-- the time spent in each status within the period. Without cdrmode both tables are read.
create function callcenter.fn_getagentperformance(fromdate text, todate text, cdrmode integer default 2)
returns table (agentid varchar, agentname varchar, agentextension varchar, callsoffered bigint,
  callsanswered bigint, callsabandoned bigint, callsabandoned_lt_threshold bigint,
  callsabandoned_gt_threshold bigint, totaltalktime text, avgtalktime text, totalringtime text,
  avgringtime text, agentlogintime text, agentlogouttime text, totallogintime text,
  totalbusytime text, totalbreaktime text, totalloggedouttime text, ans_at bigint, ans_as bigint,
  ans_other bigint, abd_at bigint, abd_as bigint, abd_other bigint)
language sql stable as $$
  with calls as (
    select c.cc_agent, c.duration, c.billsec, c.billsec > 0 as answered,
      case when coalesce(c.coral_ivr_number, '') <> '' then 'at'
           when coalesce(c.cc_queue, '') <> '' then 'as' else 'other' end as via
    from callcenter.fn_cdr(fromdate, todate, cdrmode) c
    where coalesce(c.cc_agent, '') <> ''
  ), spans as (
    select l.agentid, l.status, l.logtime, greatest(l.logtime, fromdate::timestamp) as s,
      least(coalesce(lead(l.logtime) over (partition by l.agentid order by l.logtime), localtimestamp),
            todate::timestamp) as e
    from callcenter.t_agentlog l
    where l.logtime <= todate::timestamp
  )
  select v.name, v.agentname, v.extension, k.offered, k.answered, k.offered - k.answered,
    k.abd_lt, k.abd_gt, (k.talk * interval '1 second')::text,
    (round(coalesce(k.talk::numeric / nullif(k.answered, 0), 0)) * interval '1 second')::text,
    (k.ring * interval '1 second')::text,
    (round(coalesce(k.ring::numeric / nullif(k.offered, 0), 0)) * interval '1 second')::text,
    coalesce(t.firstlogin::text, ''), coalesce(t.lastlogout::text, ''),
    (coalesce(t.login, 0) * interval '1 second')::text, ((k.talk + k.ring) * interval '1 second')::text,
    (coalesce(t.onbreak, 0) * interval '1 second')::text, (coalesce(t.loggedout, 0) * interval '1 second')::text,
    k.ans_at, k.ans_as, k.ans_other, k.abd_at, k.abd_as, k.abd_other
  from callcenter.v_agents v
  cross join lateral (
    select count(*) as offered, count(*) filter (where c.answered) as answered,
      count(*) filter (where not c.answered and c.duration < 20) as abd_lt,
      count(*) filter (where not c.answered and c.duration >= 20) as abd_gt,
      coalesce(sum(c.billsec), 0) as talk, coalesce(sum(c.duration - c.billsec), 0) as ring,
      count(*) filter (where c.answered and c.via = 'at') as ans_at,
      count(*) filter (where c.answered and c.via = 'as') as ans_as,
      count(*) filter (where c.answered and c.via = 'other') as ans_other,
      count(*) filter (where not c.answered and c.via = 'at') as abd_at,
      count(*) filter (where not c.answered and c.via = 'as') as abd_as,
      count(*) filter (where not c.answered and c.via = 'other') as abd_other
    from calls c where c.cc_agent = v.extension) k
  left join lateral (
    select min(p.logtime) filter (where p.status <> 'Logged Out' and p.logtime >= fromdate::timestamp)::timestamp(0) as firstlogin,
      max(p.logtime) filter (where p.status = 'Logged Out' and p.logtime >= fromdate::timestamp)::timestamp(0) as lastlogout,
      sum(extract(epoch from p.e - p.s)) filter (where p.status <> 'Logged Out')::bigint as login,
      sum(extract(epoch from p.e - p.s)) filter (where p.status = 'On Break')::bigint as onbreak,
      sum(extract(epoch from p.e - p.s)) filter (where p.status = 'Logged Out')::bigint as loggedout
    from spans p where p.agentid = v.name and p.e > p.s) t on true
$$;

-- The agents' logins (first status after Logged Out) and logouts on one day.
create function callcenter.fn_getagent_login_logout(fordate text)
returns table (agentid varchar, agentname varchar, agentextension varchar, logdate text,
  logtime text, status text, agentlastlogginedip varchar)
language sql stable as $$
  select l.agentid, coalesce(v.agentname, ''), coalesce(v.extension, ''),
    to_char(l.logtime, 'YYYY-MM-DD'), to_char(l.logtime, 'HH24:MI:SS'),
    case when l.status = 'Logged Out' then 'Logout' else 'Login' end, coalesce(l.ipaddress, '')
  from (select g.*, lag(g.status) over (partition by g.agentid order by g.logtime) as previous
        from callcenter.t_agentlog g) l
  left join callcenter.v_agents v on v.name = l.agentid
  where l.logtime::date = fordate::date
    and (l.status = 'Logged Out') <> (coalesce(l.previous, 'Logged Out') = 'Logged Out')
$$;

-- Each call once for the extension that received it and once for the one that dialled it.
create function callcenter.fn_getextensionperformance_detail(fromdate text, todate text, cdrmode integer)
returns table (calltype text, direction text, extension varchar, number varchar, start_stamp timestamp,
  answer_stamp timestamp, end_stamp timestamp, duration integer, billsec integer, callstatus text)
language sql stable as $$
  select case when c.coral_call_direction = 'INT' then 'Internal' else 'External' end, s.direction,
    s.extension, s.number, c.start_stamp::timestamp(0), c.answer_stamp::timestamp(0),
    c.end_stamp::timestamp(0), c.duration, c.billsec,
    case when c.billsec > 0 then 'Answered' else 'Not Answered' end
  from callcenter.fn_cdr(fromdate, todate, cdrmode) c
  cross join lateral (values ('Received', coalesce(nullif(c.cc_agent, ''), c.destination_number), c.caller_id_number),
                             ('Dialed', c.caller_id_number, c.destination_number)) s(direction, extension, number)
  join pbx.extensions e on e.extension = s.extension and e.extension_type in ('phone', 'agent')
$$;

create function callcenter.fn_getextensionperformance(fromdate text, todate text, cdrmode integer)
returns table (extension varchar, internal_received bigint, internal_received_ans bigint,
  internal_received_abnd bigint, internal_dialed bigint, external_received bigint,
  external_received_ans bigint, external_received_abnd bigint, external_dialed bigint)
language sql stable as $$
  select e.extension,
    count(d.*) filter (where d.calltype = 'Internal' and d.direction = 'Received'),
    count(d.*) filter (where d.calltype = 'Internal' and d.direction = 'Received' and d.billsec > 0),
    count(d.*) filter (where d.calltype = 'Internal' and d.direction = 'Received' and d.billsec = 0),
    count(d.*) filter (where d.calltype = 'Internal' and d.direction = 'Dialed'),
    count(d.*) filter (where d.calltype = 'External' and d.direction = 'Received'),
    count(d.*) filter (where d.calltype = 'External' and d.direction = 'Received' and d.billsec > 0),
    count(d.*) filter (where d.calltype = 'External' and d.direction = 'Received' and d.billsec = 0),
    count(d.*) filter (where d.calltype = 'External' and d.direction = 'Dialed')
  from pbx.extensions e
  left join callcenter.fn_getextensionperformance_detail(fromdate, todate, cdrmode) d on d.extension = e.extension
  where e.extension_type in ('phone', 'agent')
  group by e.extension
$$;

-- Conference (meet) reports and sharing, voicemail, fax and code blue reports.
create schema if not exists coralmeet;
create schema if not exists uc;


create table pbx.smsdetails (
  id serial primary key,
  cli varchar,
  accesscode varchar,
  codetype varchar,
  smstext varchar,
  destination varchar,
  smsurl varchar,
  status integer default 0,
  executiontime timestamp,
  dial_refid bigint,
  createdon timestamp default now(),
  issent boolean default false
);

create table pbx.directorylist (
  emailid varchar,
  contactno varchar
);

create table public.voicemail_msgs (
  created_epoch bigint,
  username varchar,
  domain varchar,
  cid_name varchar,
  cid_number varchar,
  file_path varchar,
  read_flags varchar,
  message_len integer,
  coralid integer
);

create table coralmeet.m_coralmeetregisteredusers (
  id serial primary key,
  recordcreatedon timestamp default now(),
  email varchar,
  username varchar,
  emailsent integer default 0,
  emailverified integer default 0,
  accountenabled integer default 0,
  accountenabledmailsent integer default 0,
  registeredip varchar,
  registeredbrowseragent varchar
);

-- roomtype 0 free, 1 licensed; duration in seconds.
create table coralmeet.m_coralmeetrandomroomstatus (
  id serial primary key,
  createdon timestamp default now(),
  username varchar,
  emailid varchar,
  roomtype integer,
  roomid integer,
  name varchar,
  pin integer,
  duration integer,
  bookingdatefrom timestamp,
  bookingdateto timestamp,
  bookingdatetoepoch numeric,
  moderatoremailid varchar,
  moderatorpassword varchar,
  emailsent integer default 0,
  repeatmeeting integer default 0,
  mon integer default 0, tue integer default 0, wed integer default 0, thu integer default 0,
  fri integer default 0, sat integer default 0, sun integer default 0,
  markasdeleted integer default 0,
  bookingdetailsupdated integer default 0,
  lastupdatedon timestamp,
  lastupdatedby varchar,
  conferencestarted integer default 0,
  conferencestartedon timestamp,
  roomexpired integer default 0,
  roomexpiredon timestamp
);

-- One row per member who joined a conference (name = the meeting's name).
create table coralmeet.t_conferencesummary (
  id serial primary key,
  name varchar,
  mail_owner varchar,
  username varchar,
  createdon timestamp default now(),
  ismoderator integer default 0,
  video_muted boolean,
  audio_muted boolean,
  handraised boolean,
  videotype varchar,
  inconference integer default 0
);

-- Meeting shares waiting for the mailer (emailsent 0).
create table coralmeet.t_coralmeetemailshare (
  id varchar,
  meetingid varchar,
  meetingpin integer,
  duration integer,
  hostusername varchar,
  hostpassword varchar,
  emailrecepient varchar,
  sharehostcredential varchar,
  emailid varchar,
  createdon timestamp default now(),
  emailsent integer default 0
);

-- The members of a meeting (name and PIN of its booking).
create function coralmeet.fn_getconfdetailparticipant(p_name varchar, p_pin varchar)
returns table (meetingid varchar, participantuniqueid varchar, bookingagent varchar, joinedon timestamp(0), ismoderator text)
language sql stable as $$
  select a.name, a.mail_owner, a.username, a.createdon::timestamp(0), case when a.ismoderator = 1 then 'Yes' else 'No' end
  from coralmeet.t_conferencesummary a
  where a.name = p_name
    and exists (select 1 from coralmeet.m_coralmeetrandomroomstatus b where b.name = a.name and b.pin::text = p_pin)
$$;

-- What each member of a meeting did: joined (still in, or left) with camera or desktop video.
create function coralmeet.fn_getconfdetail(p_name varchar, p_pin varchar)
returns table (meetingid varchar, participantuniqueid varchar, bookingagent varchar, actiontakenon timestamp(0), status text, conferencetype varchar)
language sql stable as $$
  select a.name, a.mail_owner, a.username, a.createdon::timestamp(0),
         case when a.inconference = 1 then 'In Conference' else 'Left' end, a.videotype
  from coralmeet.t_conferencesummary a
  where a.name = p_name
    and exists (select 1 from coralmeet.m_coralmeetrandomroomstatus b where b.name = a.name and b.pin::text = p_pin)
$$;

create table uc.m_userextensiontagging (
  extensions varchar,
  loginid varchar
);

create table uc.m_customeraccount (
  extension integer,
  profileid varchar,
  faxnumber varchar,
  firstname varchar
);

-- Remarks written when a received fax is passed on to someone else.
create table uc.t_faxremarks (
  id serial primary key,
  cdrid bigint,
  transferby varchar,
  transferredon timestamp default now(),
  remarks varchar
);

create or replace function uc.getcustomername(p_number text) returns text
language sql stable as $$
  select max(firstname) from uc.m_customeraccount where coalesce(extension::text, profileid) = p_number
$$;

create or replace function uc.fn_getlatestfaxremarks(p_cdrid bigint)
returns table (transferby varchar, transferredon timestamp, remarks varchar)
language sql stable as $$
  select r.transferby, r.transferredon, r.remarks from uc.t_faxremarks r where r.cdrid = p_cdrid order by r.transferredon desc, r.id desc limit 1
$$;
-- complaint (web.app.complaint): a complaint is a pbx.t_cdr row of coral_app 'ivrsupport' whose
-- coral_dialid is the complaint number and coral_balance its state (0 pending for assignment,
-- 1 assigned to agent, 2 pending for approval, 3 closed); each step adds a history row.
create schema if not exists complaint;
create schema if not exists users;


create table users.m_users (
  loginid varchar primary key,
  firstname varchar,
  middlename varchar,
  surname varchar
);

-- The daily counter of complaint numbers (yyMMdd + counter).
create table pbx.generatecmsno (
  created_on timestamp,
  varnum integer
);

create table complaint.m_complainthistory (
  id serial primary key,
  complaintno bigint,
  actor varchar,
  action varchar,  -- New registration, assigned to agent, Solution Given, Task Closed
  actiondate timestamp,
  remarks varchar,
  touser varchar,
  latitude varchar,
  longitude varchar
);

create table complaint.m_complainttype (
  id serial primary key,
  createdon timestamp,
  description varchar,
  isdisabled boolean
);

create table complaint.m_complainthead (
  id serial primary key,
  createdon timestamp,
  description varchar,
  isdisabled boolean,
  complainttypeid integer references complaint.m_complainttype(id),
  code varchar
);

-- A complaint open level_from to level_to days is at this level.
create table complaint.m_escalation_level (
  id serial primary key,
  createdby varchar,
  level_name varchar,
  level_from varchar,
  level_to varchar,
  colourscheme varchar
);

-- deptname: the complaint types (departments) of the user, a comma list.
create table complaint.m_dept_head_tagging (
  id serial primary key,
  createdby varchar,
  userid varchar,
  deptname varchar,
  deptid integer
);

create table complaint.m_dept_engineer_tagging (
  id serial primary key,
  createdby varchar,
  userid varchar,
  deptname varchar,
  deptid integer
);

-- locationname: the RLU codes of the engineer, a comma list.
create table complaint.m_location_engineer_tagging (
  id serial primary key,
  createdby varchar,
  userid varchar,
  locationname varchar,
  locationid integer
);

-- The enabled complaint types (header) with their enabled subtypes (subheader).
create view pbx.v_compalinttypemaster as
  select t.description as header, h.description as subheader
  from complaint.m_complainttype t join complaint.m_complainthead h on h.complainttypeid = t.id
  where not coalesce(t.isdisabled, false) and not coalesce(h.isdisabled, false);

create view complaint.v_userslist as
  select loginid as id, coalesce(nullif(concat_ws(' ', firstname, surname), ''), loginid) || ' (' || loginid || ')' as description
  from users.m_users;

-- One row per engineer and department he is tagged to.
create view complaint.v_dept_engineer_list as
  select t.userid, coalesce(nullif(concat_ws(' ', u.firstname, u.surname), ''), t.userid) || ' (' || t.userid || ')' as description,
         d.deptname
  from complaint.m_dept_engineer_tagging t
  cross join lateral unnest(string_to_array(t.deptname, ',')) as d(deptname)
  left join users.m_users u on u.loginid = t.userid;

-- Each complaint with its state and the latest history row (by id) of each step.
create view complaint.v_complaintdetails as
  select c.id, c.coral_dialid as complaintno, c.column1 as complainttype, c.column2 as complaintdesc,
         coalesce(c.start_stamp, reg.actiondate)::timestamp(0) as complainttime, c.coral_billaccount as ext,
         s.currentstatus, s.currentstatus as currentstatus_v1,
         case when c.coral_balance in (1, 2) then coalesce(nullif(concat_ws(' ', u.firstname, u.surname), ''), c.cc_agent) || ' (' || c.cc_agent || ')' end
           as pendingat,
         asg.actiondate::timestamp(0) as assignedon, wrk.remarks as agentremarks, lst.remarks as lastremarks,
         reg.remarks as userremarks, c.cc_agent as agentid, c.cc_record_filename,
         c.cc_queue as compsource, c.cc_queue as complaintsource, c.cc_agent_type as complaintcreatedby,
         c.caller_id_number as faultyno, cls.actiondate::timestamp(0) as closedon, cls.actor as closedby,
         case when c.coral_balance = 2 then to_char(sol.actiondate, 'YYYY-MM-DD HH24:MI:SS') end as pendingforapprovaldate,
         lvl.level_name, c.coral_rlucode as rlulocation, sol.latitude, sol.longitude,
         c.column3 as complaintid, c.column4 as concernpersonname, c.column5 as concernpersonnumber
  from pbx.t_cdr c
  cross join lateral (select case c.coral_balance when 0 then 'pending for assignment' when 1 then 'assigned to agent'
                      when 2 then 'pending for approval' when 3 then 'closed' end as currentstatus) s
  left join users.m_users u on u.loginid = c.cc_agent
  left join lateral (select * from complaint.m_complainthistory h where h.complaintno = c.coral_dialid
                     and h.action = 'New registration' order by h.id limit 1) reg on true
  left join lateral (select * from complaint.m_complainthistory h where h.complaintno = c.coral_dialid
                     and h.action = 'assigned to agent' order by h.id desc limit 1) asg on true
  left join lateral (select * from complaint.m_complainthistory h where h.complaintno = c.coral_dialid
                     and h.action = 'Solution Given' order by h.id desc limit 1) sol on true
  left join lateral (select * from complaint.m_complainthistory h where h.complaintno = c.coral_dialid
                     and h.action in ('assigned to agent', 'Solution Given') order by h.id desc limit 1) wrk on true
  left join lateral (select * from complaint.m_complainthistory h where h.complaintno = c.coral_dialid
                     order by h.id desc limit 1) lst on true
  left join lateral (select * from complaint.m_complainthistory h where h.complaintno = c.coral_dialid
                     and h.action = 'Task Closed' order by h.id desc limit 1) cls on true
  left join lateral (select e.level_name from complaint.m_escalation_level e
                     where current_date - coalesce(c.start_stamp, reg.actiondate)::date between e.level_from::int and e.level_to::int
                     order by e.level_from::int limit 1) lvl on true
  where c.coral_app = 'ivrsupport';
-- NMS area (web.app.nms): the tables and columns the table compare saves (the RLU servers' map
-- data and the node ids are columns of pbx.m_control_rluserver and pbx.m_nodeconfiguration).

create table t_comparetablelist (
  database varchar,
  schema varchar,
  tablename varchar
);

create table t_comparecolumnlist (
  database varchar,
  schema varchar,
  tablename varchar,
  columnname varchar
);

-- calls (web.app.calls): the voice pickers' functions (the call records' own columns stand in
-- pbx.t_cdr), audit remarks, transit (TDM gateway) calls, the callback
-- queue, SMS, the emergency phones' recordings, voicemail files and the call-quality graph.
create function pbx.fn_getcc_record_filename(cdrid bigint) returns varchar
language sql stable as $$
  select coalesce((select cc_record_filename from pbx.t_cdr where id = cdrid
  union all
  select cc_record_filename from pbx.t_cdr_archived where id = cdrid
  limit 1), '')
$$;

create function pbx.fn_calldirection(direction varchar) returns text
language sql immutable as $$
  select case direction when 'IN' then 'Inbound' when 'OUT' then 'Outbound' when 'dialout' then 'Outbound'
    when 'INT' then 'Internal' else '' end
$$;

-- The recorded calls of a period, each with its other leg's recording.
create function callcenter.fn_getvoicepickerdata(fromdate text, todate text, cdrmode integer)
returns table (id bigint, caller_id_number varchar, destination_number varchar, start_stamp timestamp,
  answer_stamp timestamp, end_stamp timestamp, duration integer, billsec integer, hangup_cause varchar,
  cc_record_filename varchar, b_cc_record_filename varchar, calldirection text, cc_agent varchar,
  cdrid bigint, b_cdrid bigint, remote_caller_ip varchar, remote_callee_ip varchar,
  siprec_calltype varchar, siprec_fromname varchar, siprec_fromuri varchar, siprec_toname varchar,
  siprec_touri varchar, coral_app varchar)
language sql stable as $$
  with c as (select * from callcenter.fn_cdr(fromdate, todate, cdrmode))
  select a.id, a.caller_id_number, a.destination_number, a.start_stamp::timestamp(0),
    a.answer_stamp::timestamp(0), a.end_stamp, a.duration, a.billsec, a.hangup_cause,
    a.cc_record_filename, b.cc_record_filename, pbx.fn_calldirection(a.coral_call_direction), a.cc_agent,
    a.id, b.id, a.remote_caller_ip, a.remote_callee_ip, a.siprec_calltype, a.siprec_fromname,
    a.siprec_fromuri, a.siprec_toname, a.siprec_touri, a.coral_app
  from c a
  left join c b on b.uuid = a.bleg_uuid
  where coalesce(a.cc_record_filename, '') <> ''
$$;

-- The calls of a period that the NGX recorder kept (its file in last_arg).
create function callcenter.fn_getvoicepickerdata_ngx(fromdate text, todate text, cdrmode integer)
returns table (id bigint, caller_id_number varchar, destination_number varchar, start_stamp timestamp,
  answer_stamp timestamp, end_stamp timestamp, duration integer, billsec integer, hangup_cause varchar,
  cc_record_filename varchar, calldirection text, cdrid bigint, remote_caller_ip varchar,
  remote_callee_ip varchar)
language sql stable as $$
  select a.id, a.caller_id_number, a.destination_number, a.start_stamp::timestamp(0),
    a.answer_stamp::timestamp(0), a.end_stamp, a.duration, a.billsec, a.hangup_cause, a.last_arg,
    pbx.fn_calldirection(a.coral_call_direction), a.id, a.remote_caller_ip, a.remote_callee_ip
  from callcenter.fn_cdr(fromdate, todate, cdrmode) a
  where coalesce(a.last_arg, '') <> ''
$$;

create table callcenter.m_cdrauditremarks (
  id serial primary key,
  createdby varchar,
  createdon timestamp(0) default localtimestamp,
  cdrid bigint,
  remarks varchar
);

create table pbx.t_tmgcdr (
  caller_id_number varchar,
  destination_number varchar,
  start_stamp timestamp,
  answer_stamp timestamp,
  end_stamp timestamp,
  duration integer,
  remote_server_ip varchar,
  slot integer,
  channel integer
);

create table pbx.t_callback (
  id serial primary key,
  createdon timestamp default localtimestamp,
  fromuser varchar,
  touser varchar,
  nooftry integer default 0,
  waitforactivity boolean,
  lastdisposition varchar,
  updatettime_waitforactivity timestamp,
  expired boolean,
  expiredreason varchar
);

-- The SMS the application queues (callcenter, nms) and their sending (pbx.smsdetails).
create view pbx.vw_smsreport as  -- status as text, whatever its column's type
  select id, createdon, cli as complainttype, codetype, smstext, destination, smsurl, issent, executiontime,
    status::varchar as status
  from pbx.smsdetails;

-- The emergency phones' recordings, with the names of the extensions that called and answered.
create table pbx.t_epvoicepicker (
  id serial primary key,
  location varchar,
  caller_id_number varchar,
  destination_number varchar,
  hangup_cause varchar,
  filetime timestamp,
  start_stamp timestamp,
  answer_stamp timestamp,
  end_stamp timestamp,
  direction varchar,
  cc_record_filename varchar,
  duration integer,
  billsec integer,
  cc_agent varchar,
  remote_caller_ip varchar,
  remote_callee_ip varchar,
  coral_app varchar
);
create view pbx.v_epvoicepicker as
  select p.*, coalesce(c.name, '') as callername, coalesce(d.name, '') as dest_name
  from pbx.t_epvoicepicker p
  left join pbx.extensions c on c.extension = p.caller_id_number
  left join pbx.extensions d on d.extension = p.destination_number;

-- Call quality per interval of a period: average post-dial delay and MOS, and the number of calls.
create schema if not exists billing;
create type billing.callquality as (start_stamp timestamp, end_stamp timestamp, pdd_ms integer,
  rtp_audio_in_mos integer, calls integer);
create function billing.fn_callquality(fromdate text, todate text, cdrmode integer, width interval)
returns setof billing.callquality
language sql stable as $$
  select b, b + width, avg(c.pdd_ms)::integer, avg(c.rtp_audio_in_mos)::integer, count(*)::integer
  from callcenter.fn_cdr(fromdate, todate, cdrmode) c
  cross join lateral (select case when width = interval '1 month' then date_trunc('month', c.start_stamp)
    else date_bin(width, c.start_stamp, timestamp '2000-01-03') end as b) x  -- weeks from Monday
  group by b
  order by b
$$;
create function billing.fn_callquality_15min(fromdate text, todate text, cdrmode integer) returns setof billing.callquality
language sql stable as $$ select * from billing.fn_callquality(fromdate, todate, cdrmode, '15 minutes') $$;
create function billing.fn_callquality_30min(fromdate text, todate text, cdrmode integer) returns setof billing.callquality
language sql stable as $$ select * from billing.fn_callquality(fromdate, todate, cdrmode, '30 minutes') $$;
create function billing.fn_callqualityhourly(fromdate text, todate text, cdrmode integer) returns setof billing.callquality
language sql stable as $$ select * from billing.fn_callquality(fromdate, todate, cdrmode, '1 hour') $$;
create function billing.fn_callqualitydaily(fromdate text, todate text, cdrmode integer) returns setof billing.callquality
language sql stable as $$ select * from billing.fn_callquality(fromdate, todate, cdrmode, '1 day') $$;
create function billing.fn_callqualityweekly(fromdate text, todate text, cdrmode integer) returns setof billing.callquality
language sql stable as $$ select * from billing.fn_callquality(fromdate, todate, cdrmode, '1 week') $$;
create function billing.fn_callqualitymonthly(fromdate text, todate text, cdrmode integer) returns setof billing.callquality
language sql stable as $$ select * from billing.fn_callquality(fromdate, todate, cdrmode, '1 month') $$;

-- callcenter (web.app.callcenter): the agents' access rights (machines they may log in from), the
-- shifts and the call server's command queue (the shift master's commands wait there for the call
-- server).
create table callcenter.m_agentaccessrights (
  id serial primary key, ipaddress varchar unique, machinename varchar,
  c1 boolean default false, c2 boolean default false, c3 boolean default false, c4 boolean default false, c5 boolean default false,
  forwardcallto varchar
);
create table callcenter.m_shift (id serial primary key, shiftname varchar unique, fromtime time, totime time, shiftinterval integer);
create table pbx.t_cliservercommandslog (
  id serial primary key, recordcreatedon timestamp default localtimestamp, recordcreatedby varchar, outputfilename varchar,
  outputfilepath varchar, clicommand text, servercode varchar, executed char(1), commandexecutedby_clientip varchar,
  commandexecutedon_serverip varchar, remarks varchar
);

-- systems (web.app.systems, controllerAppSystems): OS-log paths, registrations, the command queue,
-- the company directory, phone provisioning, database optimization, rate announcements and the
-- SIP-trunk gateways.

create table pbx.m_logpath (
  id serial primary key,
  path varchar not null
);

-- The switch's registrations (sip_registrations, registrations), its subscriptions, and the SIP
-- proxy's registrations (location); expires in epoch seconds.
create table sip_registrations (
  sip_user varchar,
  contact varchar,
  network_ip varchar,
  network_port varchar,
  expires bigint
);
create table registrations (
  reg_user varchar,
  url varchar,
  expires bigint
);
create table sip_subscriptions (
  proto varchar,
  sip_user varchar,
  sip_host varchar,
  sub_to_user varchar,
  full_to varchar,
  expires bigint,
  event varchar
);
create table location (
  username varchar,
  contact varchar
);

-- The company directory (its departments: billing.m_department, in the billing section).
create table pbx.m_vipmaster (
  id serial primary key,
  name varchar,
  officeext varchar,
  phone varchar,
  designation varchar,
  email varchar,
  alternatenumber varchar,
  department varchar,
  gender varchar,
  address1 varchar,
  address2 varchar,
  address3 varchar,
  source varchar
);
-- An uploaded CSV (columns of templates/Directoryupload.csv) goes here first; the function then
-- updates the directory's entries of the same office extension and adds the others.
create table pbx.tmp_contactcsvdata (
  officeext varchar,
  name varchar,
  alternatenumber varchar,
  designation varchar,
  department varchar,
  gender varchar,
  phone varchar,
  email varchar,
  address1 varchar,
  address2 varchar,
  address3 varchar
);
create function pbx.importcontactcsvdata() returns void language sql as $$
  update pbx.m_vipmaster v set name = t.name, alternatenumber = t.alternatenumber, designation = t.designation,
    department = t.department, gender = t.gender, phone = t.phone, email = t.email, address1 = t.address1,
    address2 = t.address2, address3 = t.address3
  from pbx.tmp_contactcsvdata t where v.officeext = t.officeext;
  insert into pbx.m_vipmaster (officeext, name, alternatenumber, designation, department, gender, phone, email, address1, address2, address3)
  select distinct on (t.officeext) t.officeext, t.name, t.alternatenumber, t.designation, t.department, t.gender, t.phone,
    t.email, t.address1, t.address2, t.address3
  from pbx.tmp_contactcsvdata t
  where coalesce(t.officeext, '') <> '' and not exists (select 1 from pbx.m_vipmaster v where v.officeext = t.officeext);
$$;

-- Phone auto-provisioning: the phones found (MAC, IP), their DSS keys and accounts, and the phone
-- models with their provisioning file templates (#extension, #sipserver, ... placeholders).
create table pbx.autoprovision (
  id serial primary key,
  macid varchar unique,
  ip varchar,
  extension varchar,
  modeldetailid integer default 0,
  manufacturerid integer default 0,
  sipport integer,
  sipserver varchar,
  createdby varchar
);
create table pbx.m_extensiondss (
  macid varchar,
  extension varchar,
  key integer,
  type integer,
  param1 varchar,
  param2 varchar,
  param3 varchar
);
create table pbx.m_extensionaccount (
  extension varchar,
  key integer,
  macid varchar,
  ip varchar,
  param1 varchar,
  param2 varchar,
  param3 varchar,
  password varchar,
  sipserver varchar
);
create table pbx.m_manufacturer (
  id serial primary key,
  code varchar,
  description varchar
);
create table pbx.m_modeldetail (
  id serial primary key,
  modelcode varchar,
  modeldescription varchar,
  manufacturerid integer references pbx.m_manufacturer,
  firmwarexml text,
  mac_reg text,
  mac_sip text,
  fileextension varchar,
  fileprefix varchar default '',
  filename_uppercase boolean default false
);

-- The tables the database optimization job trims: rows whose keyfield is older than noofdays
-- (0: defaultdays) are deleted.
create table pbx.m_optimization (
  id serial primary key,
  database varchar,  -- switch or coralapps
  schema varchar,
  tablename varchar,
  defaultdays integer default 90,
  noofdays integer default 0,
  rangefrom integer default 1,
  rangeto integer default 365,
  keyfield varchar,
  status varchar,
  errormessage varchar,
  recorddeletedcount integer default 0,
  executedon timestamp,
  recorddeleteddate date
);
insert into pbx.m_optimization (database, schema, tablename, keyfield) values
  ('switch', 'pbx', 't_cdr', 'start_stamp'), ('switch', 'pbx', 't_cliservercommandslog', 'recordcreatedon');

create table pbx.m_rateannouncement (
  id serial primary key,
  caption varchar not null,
  rate real,
  filename varchar,
  sequence integer default 0
);

-- The parameters of the SIP-trunk gateway form, and the gateway files written.
create table pbx.m_gatewaysiptrunk (
  id serial primary key,
  name varchar not null,
  defaultvalue varchar,
  createdon timestamp default localtimestamp,
  isenable boolean default true
);
create table pbx.m_gatewaysiptrunkconfig (
  id serial primary key,
  profile varchar unique not null,
  xmlfilepath varchar
);
-- ldap (web.app.ldap): the SAIMS masters, the BMI ranges with their weight class and colour, the
-- doctors and the hospitals.
create schema if not exists callcenter;

create table callcenter.m_bmirange (
  id serial primary key,
  createdby varchar,
  fromrange numeric,
  torange numeric,
  weightclassification varchar,
  obesityclassification varchar,
  relativerisk varchar,
  color varchar
);

create table callcenter.m_doctordetails (
  id serial primary key,
  createdby varchar,
  title varchar,
  name varchar,
  address varchar,
  contactnumber varchar,
  emailid varchar,
  hospital varchar,
  extension varchar
);

create table callcenter.m_hospitaldetails (
  id serial primary key,
  createdby varchar,
  name varchar,
  address varchar,
  contactnumber varchar,
  emailid varchar
);

-- The agent form (FreeSWITCH's live registrations: sip_registrations above): the CLI-based routing
-- (a caller goes straight to the number he was transferred to) and the SMS texts of a disposition
-- (type agentdisp or doctordisp, with ##placeholders).
create table pbx.clibasedrouting (caller varchar, routingno varchar, fromtime time, totime time);
create table pbx.m_conferenceremailtext (type varchar, smsbody varchar);

-- billing (web.app.billing, app.reportscheduler): the call fields the billing reports read, the
-- company/department/designation masters, the gateways, the rated calls (billing.v_cdr, read also
-- by the billing database through postgres_fdw), report requests and scheduled reports.
create schema if not exists billing;

-- pbx.t_cdr's coral_pulse: the seconds of one pulse, coral_pulserate: the cost of one pulse (both
-- set by the switch's dialplan for chargeable calls).

create table billing.m_company (code varchar primary key, description varchar);
create table billing.m_department (id serial primary key, code varchar, description varchar,
  companycode varchar, floor varchar);
create table billing.m_designation (code varchar primary key, description varchar);

create table pbx.m_tenantmaster (id serial primary key);
create table pbx.m_gatewaymaster (id serial primary key, gwcode varchar, gwname varchar,
  tenantcode varchar, dialstring varchar);
create table pbx.inboundgateway (id serial primary key, gwcode varchar, gwname varchar,
  tenantcode varchar);

-- Every call, realtime (archived false) and archived, rated: answered when talked, the call type by
-- direction and the dialled prefix (00 ISD, 0 STD, else LOCAL), the pulses started by the talk
-- time, their cost, the gateways' names and the company, department, designation and account code
-- of the call's extension (the caller, or the called one of an incoming call).
create view billing.v_cdr as
  select c.archived, c.coral_gateway, g.gwname as coral_gatewayname, c.coral_inboundgateway,
    i.gwname as coral_inboundgatewayname, c.caller_id_number, c.caller_id_name, c.did_number,
    c.dod_number, c.coral_call_direction as direction, c.destination_number, c.start_stamp,
    c.answer_stamp, c.end_stamp, c.billsec, c.duration,
    case when c.billsec > 0 then 'Answered' else 'Unanswered' end as status,
    case c.coral_call_direction when 'INT' then 'INTERNAL'
      when 'OUT' then case when c.destination_number like '00%' then 'ISD'
                           when c.destination_number like '0%' then 'STD' else 'LOCAL' end end as call_type,
    p.pulse, p.pulse * coalesce(c.coral_pulserate, 0) as call_cost, c.initial_dest,
    c.coral_featurecode as featurecodename, c.coral_rlucode, c.servercode, c.operator_a,
    c.operator_name, c.type, c.cc_agent, c.transfertype, c.transferredby, c.transferredto,
    e.company, e.department, e.designation, e.accountcode
  from (select false as archived, caller_id_number, caller_id_name, did_number, dod_number,
          coral_call_direction, destination_number, start_stamp, answer_stamp, end_stamp, billsec,
          duration, coral_gateway, coral_inboundgateway, initial_dest, coral_featurecode, coral_rlucode,
          servercode, operator_a, operator_name, type, cc_agent, transfertype, transferredby,
          transferredto, coral_pulse, coral_pulserate from pbx.t_cdr
        union all
        select true, caller_id_number, caller_id_name, did_number, dod_number, coral_call_direction,
          destination_number, start_stamp, answer_stamp, end_stamp, billsec, duration, coral_gateway,
          coral_inboundgateway, initial_dest, coral_featurecode, coral_rlucode, servercode, operator_a,
          operator_name, type, cc_agent, transfertype, transferredby, transferredto, coral_pulse,
          coral_pulserate from pbx.t_cdr_archived) c
  cross join lateral (select case when c.billsec > 0 and c.coral_pulse > 0
                                  then (c.billsec + c.coral_pulse - 1) / c.coral_pulse else 0 end as pulse) p
  left join pbx.m_gatewaymaster g on g.gwcode = c.coral_gateway
  left join pbx.inboundgateway i on i.gwcode = c.coral_inboundgateway
  left join pbx.extensions e
    on e.extension = case when c.coral_call_direction = 'IN' then c.destination_number else c.caller_id_number end;

-- The rated calls of a period: cdrmode 0 (or null) the realtime calls, 1 the archived, any other
-- both. The fourth argument (1 gateway, 2 transfers, 3 feature codes, 4 ACD) names the report;
-- every column is there for each.
create function billing.fn_billing_cdr(fromdate text, todate text, cdrmode integer)
returns setof billing.v_cdr language sql stable as $$
  select * from billing.v_cdr
  where start_stamp between fromdate::timestamp and todate::timestamp
    and case coalesce(cdrmode, 0) when 0 then not archived when 1 then archived else true end
$$;
create function billing.fn_billing_cdr(fromdate text, todate text, cdrmode integer, reporttype integer)
returns setof billing.v_cdr language sql stable as $$
  select * from billing.fn_billing_cdr(fromdate, todate, cdrmode)
$$;

-- Whether a period is in the realtime (0), archived (1) or both (2) call tables.
create function billing.fn_checkrealtimedate_billing(_startdate text, _enddate text, out status integer, out message text)
language sql stable as $$
  select * from callcenter.fn_checkrealtimedate_cdr(_startdate, _enddate)
$$;

-- The periods the calls (cdr_date_range) and the charged calls (billing_date_range) cover.
create function billing.fn_gethistoricaldaterange(out cdr_date_range text, out billing_date_range text)
language sql stable as $$
  select min(start_stamp)::timestamp(0) || ' to ' || max(start_stamp)::timestamp(0),
    min(start_stamp) filter (where pulse > 0)::timestamp(0) || ' to ' || max(start_stamp) filter (where pulse > 0)::timestamp(0)
  from billing.v_cdr
$$;

-- reportstatus 0: asked; the report writer that fills reportname, reportstatus and reportfilepath is
-- outside this program.
create table billing.t_reportrequest (
  id serial primary key,
  createdby varchar,
  createdon timestamp not null default now(),
  reporttype varchar,
  reportname varchar,
  reportfrom timestamp,
  reportto timestamp,
  reportstatus integer not null default 0,
  reportfilepath varchar default ''
);

create table billing.t_reportschedule (
  id serial primary key,
  createdby varchar, createdon timestamp not null default now(), description varchar,
  trigger_name varchar, trigger_schedule varchar, reporttype varchar, reportname varchar,
  reportfrom timestamp, reportto timestamp, reportfilter varchar, reportquery varchar,
  reportformat varchar, emailrecepient varchar, emailcc varchar, emailbcc varchar,
  updatedby varchar, updatedon timestamp, reportstatus integer, reportfilepath varchar,
  reportstatusdesc varchar, isqueryexecuted char(1)
);
create table billing.t_reportschedulehistory (
  id serial primary key,
  createdby varchar, createdon timestamp not null default now(), trigger_name varchar,
  reporttype varchar, reportname varchar, reportfrom timestamp, reportto timestamp,
  emailrecepient varchar, reportfilepath varchar, emailcc varchar, emailbcc varchar,
  reportstatusdesc varchar
);

-- NMS settings (web.app.nms.settings): the calls booked on the call booking page.
create table pbx.t_docketlist (
  id serial primary key,
  fromext varchar,
  toext varchar,
  scheduledat varchar,
  assignedto varchar,
  status varchar,
  remarks varchar,
  createdby varchar,
  acdgroup varchar
);

-- sysmon (web.app.systems, the status monitors, module configuration, archiving, gateways, media
-- centre and music on hold): the RLU servers' state history, the modules and the archiving
-- settings (the nodes' order, the RLU servers' state, the gateways' dial strings and the chime are
-- columns of the tables above).
create table pbx.m_control_rluserver_logs (
  recordid serial primary key,
  recordupdatedon timestamp,
  ctrlwithcurrentserver boolean,
  ipaddress varchar,
  virtualip varchar,
  rlucode varchar,
  currentstatus varchar,
  rlustatus boolean,
  macid varchar,
  location varchar
);
create table pbx.m_modulesmaster (
  id serial primary key,
  module varchar not null,
  description varchar,
  enabled boolean default true,
  laststatuschangedat timestamp,
  laststatuschangedby varchar,
  laststatuschangedbyip varchar
);
-- Days the call (and billing) records stay in the realtime, archive and historical tables, and
-- when the archiving runs; one row.
create table pbx.m_archivingsetting (
  realtimedatadays integer,
  archivingdatadays integer,
  historicaldatadays integer,
  realtimedatadays_billing integer,
  archivingdatadays_billing integer,
  historicaldatadays_billing integer,
  verifiedbillingcdrforminutes integer,
  schedulertype varchar,
  schedulertime varchar
);

-- scheduler (web.app.scheduler): the LDAP sync job's copy of the directory's entries (source
-- 'ldap'), the extension names waiting to be written to the directory, and the external-script
-- task runs.
create table pbx.tmp_vipmaster (
  name varchar,
  officeext varchar,
  phone varchar,
  designation varchar,
  email varchar
);
create table pbx.t_pendingforldapsync (
  id serial primary key,
  extension varchar,
  displayname varchar,
  syncedtoldapat timestamp,
  syncerrormessage varchar
);
create schema if not exists scheduler;
create table scheduler.externalscripts (
  id serial primary key,
  jobname varchar,
  starttime timestamp,
  endtime timestamp,
  result text,
  error text
);
